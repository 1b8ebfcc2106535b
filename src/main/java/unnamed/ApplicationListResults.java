/*
 * Turns a list of installed-application records into one XML output with id 4700. buildOutputs
 * wraps the applications root from buildApplicationsElement. That method adds one application
 * child per record, in vector order, each built by buildApplicationElement from the record's
 * fields.
 */
package unnamed;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutputComplex;
import com.fendevex.diagnostics.sdk.utils.XMLHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.kxml2.kdom.Element;

public class ApplicationListResults extends ActionResults {

	/*
	 * Public Members 
	 */
    public Vector<DataRecord> applications = new Vector<DataRecord>();

	@Override
	public Set<ActionOutput> getOutputValues() {
		return buildOutputs();
	}

	public HashSet<ActionOutput> buildOutputs() {
		HashSet<ActionOutput> outputs = new HashSet<ActionOutput>(3);
		outputs.add(new ActionOutputComplex(4700, buildApplicationsElement()));		
        	
		return outputs;
	}
	
	private Element buildApplicationsElement()
	{
		Element applicationsElement = XMLHelper.createElement("applications");
		
		for (DataRecord app : applications) {
			applicationsElement.addChild(Element.ELEMENT, buildApplicationElement(app));
		}
		
		return applicationsElement;
	}
	
    /**
     * Maps record fields to child elements: title to name, summary to package, note to version,
     * enabled to isSystem, minTime and maxTime to installDate and modifiedDate, startOffset to
     * size, count to uid and endOffset to cacheSize; numbers and booleans go through their
     * toString forms.
     */
    private Element buildApplicationElement(DataRecord app)
    {
            Element applicationElement = XMLHelper.createElement("application");
            applicationElement.addChild(Element.ELEMENT, XMLHelper.createValueElement("name", app.title));     
            applicationElement.addChild(Element.ELEMENT, XMLHelper.createValueElement("package", app.summary)); 
            applicationElement.addChild(Element.ELEMENT, XMLHelper.createValueElement("version", app.note)); 
            applicationElement.addChild(Element.ELEMENT, XMLHelper.createValueElement("isSystem", Boolean.toString(app.enabled)));             
            applicationElement.addChild(Element.ELEMENT, XMLHelper.createValueElement("installDate", Long.toString(app.minTime)));        
            applicationElement.addChild(Element.ELEMENT, XMLHelper.createValueElement("modifiedDate", Long.toString(app.maxTime)));  
            applicationElement.addChild(Element.ELEMENT, XMLHelper.createValueElement("size", Long.toString(app.startOffset)));
            applicationElement.addChild(Element.ELEMENT, XMLHelper.createValueElement("uid", String.valueOf(app.count)));
            // md5 is added only when label is non-null and non-empty, so records without it have
            // one child fewer.
            if(!TextUtils.isEmpty(app.label)) {
            	applicationElement.addChild(Element.ELEMENT, XMLHelper.createValueElement("md5", String.valueOf(app.label)));
            }
            
            // disable, taken from flagged, is written only for records whose enabled field, shown
            // as isSystem, is true.
            if(app.enabled) {
            	applicationElement.addChild(Element.ELEMENT, XMLHelper.createValueElement("disable", String.valueOf(app.flagged)));
            }
		    applicationElement.addChild(Element.ELEMENT, XMLHelper.createValueElement("cacheSize", Long.toString(app.endOffset)));
            
            return applicationElement;
    }
}
