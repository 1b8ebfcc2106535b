/*
 * Serializes running-process records into XML output 8200: an Apps root with one app child per
 * ProcessInfo, in vector order. getOutputValues delegates to buildOutputs, which wraps the element
 * built by buildAppsElement.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutputComplex;
import com.fendevex.diagnostics.sdk.utils.XMLHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.kxml2.kdom.Element;

public class ProcessListResults extends ActionResults
{
    /*
     * Public Members 
     */
    public Vector<ProcessInfo> apps = new Vector<ProcessInfo>();
    
	@Override
	public Set getOutputValues() {
        return buildOutputs();
	}
	

	public HashSet<ActionOutput> buildOutputs() {
		HashSet<ActionOutput> outputs = new HashSet<ActionOutput>();
		outputs.add(new ActionOutputComplex(8200, buildAppsElement()));		
	        	
		return outputs;
	}
	
    private Element buildAppsElement()
    {
            Element appsElement = XMLHelper.createElement("Apps");
            for (ProcessInfo app : apps) {
            		appsElement.addChild(Element.ELEMENT, buildAppElement(app));
            }
            return appsElement;
    }

    /**
     * Writes name and uid as given and converts pid, cpuUsage, both memory figures and isSystem to
     * text; every app element gets the same seven children in this order.
     */
    private Element buildAppElement(ProcessInfo app)
    {
            Element appElement = XMLHelper.createElement("app");
          
            appElement.addChild(Element.ELEMENT, XMLHelper.createValueElement("name", app.name));         
            appElement.addChild(Element.ELEMENT, XMLHelper.createValueElement("pid", String.valueOf(app.pid)));
            
            appElement.addChild(Element.ELEMENT, XMLHelper.createValueElement("uid", app.uid));
            
            appElement.addChild(Element.ELEMENT, XMLHelper.createValueElement("cpuUsage", String.valueOf(app.cpuUsage)));
            appElement.addChild(Element.ELEMENT, XMLHelper.createValueElement("privateMemoryUsage", String.valueOf(app.privateMemoryUsage)));
            appElement.addChild(Element.ELEMENT, XMLHelper.createValueElement("sharedMemoryUsage", String.valueOf(app.sharedMemoryUsage)));
            appElement.addChild(Element.ELEMENT, XMLHelper.createValueElement("isSystem", Boolean.toString(app.isSystem)));
            return appElement;
    }
}
