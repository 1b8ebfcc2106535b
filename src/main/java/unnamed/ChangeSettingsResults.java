/*
 * Reports the names of settings that failed to update as one complex output, 7301, holding a
 * NotUpdatedSettings XML element. The action fills notUpdatedSettings before outputs are
 * requested.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutputComplex;
import com.fendevex.diagnostics.sdk.utils.XMLHelper;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class ChangeSettingsResults extends ActionResults {

	/**
	 * Maps each failed setting name to the value that was attempted. Only the keys reach the
	 * output.
	 */
	public Hashtable<String, String> notUpdatedSettings = new Hashtable<String, String>();

	@Override
	public Set getOutputValues() {
		return this.buildOutputs();
	}

	public HashSet<ActionOutput> buildOutputs() {
		final int changeSettingsComplexOutputCode = 7301;
		HashSet<ActionOutput> results = new HashSet<ActionOutput>();

		// The complex output is built even when nothing failed, giving an empty NotUpdatedSettings
		// element.
		ActionOutput outputKey = new ActionOutputComplex(changeSettingsComplexOutputCode, createNotUpdatedElement());
		results.add(outputKey);
		return results;
	}

	private Element createNotUpdatedElement() {
		Element settingsResultElement = XMLHelper.createElement("NotUpdatedSettings");
		Enumeration<String> settings = notUpdatedSettings.keys();
		while (settings.hasMoreElements()) {
			String key = settings.nextElement();
			// One SettingName child is added per failed key, in Hashtable enumeration order.
			settingsResultElement.addChild(Node.ELEMENT, XMLHelper.createValueElement("SettingName", key));
		}
		return settingsResultElement;
	}
}
