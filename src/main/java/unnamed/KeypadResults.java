/*
 * Turns input method information into two outputs. Output 3500 holds the default input method
 * string, and output 3501 is an XML element listing every keypad name. keypadIds is kept but not
 * included in the outputs.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutputComplex;
import com.fendevex.diagnostics.sdk.utils.XMLHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.kxml2.kdom.Element;

public class KeypadResults extends ActionResults
{
	public String inputMethod;
	public ArrayList<String> keypadNames;
	public ArrayList<String> keypadIds;	
	
	@Override
	public Set getOutputValues()
	{		
		return buildOutputs();
	}
	
	public HashSet<ActionOutput> buildOutputs()
	{
		HashSet<ActionOutput> resultList;
		
		// Sized for exactly the two outputs added below.
		resultList = new HashSet<ActionOutput>(2);
		
		resultList.add(new ActionOutput(3500, this.inputMethod));
		resultList.add(new ActionOutputComplex(3501, buildKeypadsXml()));
		
		return resultList;
	}
	
	private Element buildKeypadsXml()
	{
		Element appsElelment = XMLHelper.createElement("keypads");
		
		// Adds one keypad child per name, each wrapping a name value element. This step needs
		// keypadNames to be non-null.
		for(String keypadName : this.keypadNames)
		{
			appsElelment.addChild(Element.ELEMENT, XMLHelper.createElement("keypad", XMLHelper.createValueElement("name", keypadName)));
		}		
		
		return appsElelment;
	}
}
