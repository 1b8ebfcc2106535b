/*
 * Reports a Wi-Fi scan as two outputs. 6800 says whether the scan completed, as "true" or "false".
 * 6801 holds a WiFiTest XML element with one Network child per scan result, giving its SSID and
 * BSSID. The complete flag and the results list are public and are filled by the caller before
 * outputs are built.
 */
package unnamed;

import android.net.wifi.ScanResult;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutputComplex;
import com.fendevex.diagnostics.sdk.utils.XMLHelper;
import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class WiFiScanResults extends ActionResults
{
	private final String tag = "WiFiResults";
	/**
	 * Code of the complex output; the status output code 6800 is a local in buildOutputs.
	 */
	private final int complexOutputCode = 6801;
	private final String testElementName = "WiFiTest";
	private final String networkElementName = "Network";
	private final String ssidElementName = "ssid";
	private final String bssidElementName = "bssid";

	/**
	 * Stays false until set, and output 6800 then reports "false".
	 */
	public boolean complete = false;
	/**
	 * Keeps the scan results in the order they were added, and the XML keeps that order.
	 */
	public ArrayList<ScanResult> results = new ArrayList<ScanResult>();

	@Override
	public Set getOutputValues()
	{
		return buildOutputs();
	}

    public HashSet<ActionOutput> buildOutputs()
    {
        final int statusOutputCode = 6800;

        HashSet<ActionOutput> ret = new HashSet<ActionOutput>();
        ret.add(new ActionOutput(statusOutputCode, complete ? "true" : "false"));
        ret.add(new ActionOutputComplex(complexOutputCode, createResultsElement()));
        return ret;
    }

	private Element createResultsElement()
	{
		Bonsai.d(tag, "createComplexResultsValue");
		Element testElement = XMLHelper.createElement(testElementName);

		// An empty list gives a WiFiTest element with no Network children.
		for (ScanResult result : results)
		{
			Element networkElement = XMLHelper.createElement(networkElementName);
			networkElement.addChild(Node.ELEMENT, XMLHelper.createValueElement(ssidElementName, result.SSID));
			networkElement.addChild(Node.ELEMENT, XMLHelper.createValueElement(bssidElementName, result.BSSID));
			testElement.addChild(Node.ELEMENT, networkElement);
		}

		return testElement;
	}
}
