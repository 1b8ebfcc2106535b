/*
 * Turns the unused-application list into one complex output with code 101101. The output is an
 * applications element with one application child per record, whose name, package and version come
 * from the record's title, summary and note. recentApps is kept on the object but not written to
 * the output.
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
import org.kxml2.kdom.Node;

public class UnusedApplicationsResults extends ActionResults {

	public Vector<DataRecord> unusedApps;
	public Vector<DataRecord> recentApps;
	private final String nameTag = "name";
	private final String packageTag = "package";
	private final String versionTag = "version";

	@Override
	public Set getOutputValues() {
		return buildOutputs();
	}

	public UnusedApplicationsResults() {
		unusedApps = new Vector<DataRecord>();
		recentApps = new Vector<DataRecord>();
	}

	/**
	 * @return the outputValues
	 */
	public HashSet<ActionOutput> buildOutputs() {

		HashSet<ActionOutput> outputsSet = new HashSet<ActionOutput>();
		outputsSet.add(new ActionOutputComplex(101101,
				buildApplicationsElement()));

		return outputsSet;
	}

	private Element buildApplicationsElement() {
		Element success = XMLHelper.createElement("applications");
		// An empty unusedApps still yields an applications element, only without children.
		for (DataRecord dr : unusedApps) {
			success.addChild(Node.ELEMENT, buildApplicationElement(dr));
		}

		return success;
	}

	private Element buildApplicationElement(DataRecord dr) {

		Element success = XMLHelper.createElement("application");

		success.addChild(Node.ELEMENT, XMLHelper.createValueElement(nameTag, dr.title));
		success.addChild(Node.ELEMENT, XMLHelper.createValueElement(packageTag, dr.summary));
		success.addChild(Node.ELEMENT, XMLHelper.createValueElement(versionTag, dr.note));

		return success;
	}

}
