/*
 * Holds the flagged applications returned by the lookup and emits them as XML output 65000.
 * setResults reshapes each server entry into an object with name, package, severity and version,
 * taking the version from versionsByPackage; the action fills that map while building its request.
 * getOutputValues then builds one application element per stored object.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutputComplex;
import com.fendevex.diagnostics.sdk.businessEntities.base.SortedSetActionOutputs;
import com.fendevex.diagnostics.sdk.utils.XMLHelper;
import com.dordefen.bonsai.Bonsai;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kxml2.kdom.Element;

public class MaliciousApplicationResults extends ActionResults {

	/*
	 * Public Members 
	 */
    public JSONArray maliciousApplications = new JSONArray();
    /**
     * Must be filled before setResults runs, since versions are looked up there by package name.
     */
    public HashMap<String, String> versionsByPackage = new HashMap<String, String>(); // package, version
    
    
	// --- JSON Keys ---
    private final String lookupInfoKey = "LookupInfo";
    private final String applicationNameKey = "ApplicationName"; 
	private final String packageNameKey = "PackageName";
	private final String reputationKey = "Reputation";
	
	
	// --- CFB Output related constants
	private final String nameKey = "name";
	private final String packageKey = "package"; 
	private final String severityKey = "severity";
	private final String versionKey = "version";

	@Override
	public Set<ActionOutput> getOutputValues() {
		SortedSetActionOutputs outputs = new SortedSetActionOutputs();
    	outputs.add(new ActionOutputComplex(65000, buildApplicationsElement()));		
        	
		return outputs;
	}

	private Element buildApplicationsElement() {
		Element applicationsElement = XMLHelper.createElement("applications");
		
		for (int i = 0; i < maliciousApplications.length(); i++) 
		{
			// An object missing any of the four keys makes buildApplicationElement throw; that
			// entry is logged and skipped while the rest are still added.
			try {
				applicationsElement.addChild(Element.ELEMENT, buildApplicationElement(maliciousApplications.getJSONObject(i)));
			} catch (JSONException e) 
			{
				Bonsai.e("MaliciousApplicationResults", "getMaliciousApplicationsComplexValue()", e);
			}
		}
		
		return applicationsElement;
	}
	
    private Element buildApplicationElement(JSONObject application) throws JSONException
    {
        Element applicationElement = XMLHelper.createElement("application");
        applicationElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(nameKey, application.getString(nameKey)));     
        applicationElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(packageKey, application.getString(packageKey))); 
        applicationElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(severityKey, application.getString(severityKey))); 
        applicationElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(versionKey, application.getString(versionKey))); 
        return applicationElement;
    }    

	/**
	 * Appends to maliciousApplications, so repeated calls accumulate; entries missing PackageName,
	 * ApplicationName or Reputation are logged and skipped.
	 */
	public void setResults(JSONArray responseJsonArray) {
		for (int i = 0; i < responseJsonArray.length(); i++) 
		{
			try {
				JSONObject lookupInfoJsonObj = responseJsonArray.getJSONObject(i);
				JSONObject jsonObj = new JSONObject();
				String packageName =  lookupInfoJsonObj.getString("PackageName");
				jsonObj.put(nameKey, lookupInfoJsonObj.getString("ApplicationName"));
				jsonObj.put(packageKey, packageName);
				jsonObj.put(severityKey, lookupInfoJsonObj.getString("Reputation"));
				// A package absent from versionsByPackage yields null, and org.json's put with a
				// null value stores no version key, so that entry is later dropped from the XML.
				jsonObj.put(versionKey, (String)versionsByPackage.get(packageName));
				maliciousApplications.put(jsonObj);
				
			} catch (JSONException e) {
				Bonsai.e("MaliciousApplicationResults", "setResultsJSONArray()", e);
			}
		} 
		
	}
}
