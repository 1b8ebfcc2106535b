/*
 * Turns call-log query results into action outputs. Start and end times become outputs 7900 and
 * 7901 and are marked as errors while still -1. Output 7902 is a complex "CallLogs" XML element
 * with one "CallLog" child per entry. Each entry is a DeviceInfo whose getters are mapped onto
 * call-log field names.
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

public class CallLogsResults extends ActionResults {
  /**
   * -1 means not set, and buildOutputs then flags the matching output as an error.
   */
  public long startTime = -1;

  public long endTime = -1;

  /**
   * Must be assigned before outputs are built. buildCallLogsElement iterates it directly, so a
   * null vector throws NullPointerException.
   */
  public Vector<DeviceInfo> callLogs = null;

  @SuppressWarnings("rawtypes")
  @Override
  public Set getOutputValues() {
    return buildOutputs();
  }

  public HashSet<ActionOutput> buildOutputs() {
    HashSet<ActionOutput> outputSet = new HashSet<>();
    ActionOutput output1 = new ActionOutput(7900, String.valueOf(startTime));
    // Example: a startTime still at -1 gives output 7900 with value "-1" and its error flag set to
    // true.
    output1.setIsError(startTime == -1);
    outputSet.add(output1);

    ActionOutput output2 = new ActionOutput(7901, String.valueOf(endTime));
    output2.setIsError(endTime == -1);
    outputSet.add(output2);

    outputSet.add(new ActionOutputComplex(7902, buildCallLogsElement()));

    return outputSet;
  }

  private Element buildCallLogsElement() {
    Element callLogsEl = XMLHelper.createElement("CallLogs");

    // Children follow the vector's order, and an empty vector yields an empty CallLogs element.
    for (DeviceInfo callLog : callLogs) {
      Element callLogEl = buildCallLogElement(callLog);
      callLogsEl.addChild(Element.ELEMENT, callLogEl);
    }

    return callLogsEl;
  }


  private Element buildCallLogElement(DeviceInfo callLog) {
    Element appEl = XMLHelper.createElement("CallLog");
    // Mapping: deviceId becomes cached_name, startTime becomes time, endTime becomes duration,
    // model becomes number, and version becomes type. A null name or number is written as
    // "Private".
    appEl.addChild(Element.ELEMENT, XMLHelper.createValueElement("cached_name",
        (callLog.getDeviceId() != null) ? callLog.getDeviceId() : "Private"));
    appEl.addChild(Element.ELEMENT, XMLHelper.createValueElement("time",
        String.valueOf(callLog.getStartTime())));
    appEl.addChild(Element.ELEMENT, XMLHelper.createValueElement("duration",
        String.valueOf(callLog.getEndTime())));
    appEl.addChild(Element.ELEMENT, XMLHelper.createValueElement("number",
        (callLog.getModel() != null) ? callLog.getModel() : "Private"));
    appEl.addChild(Element.ELEMENT,
        XMLHelper.createValueElement("type", callLog.getVersion()));
    return appEl;
  }
}
