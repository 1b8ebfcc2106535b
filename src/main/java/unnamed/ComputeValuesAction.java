/*
 * Gathers call-log figures for a window that starts count days back. It collects the logs filtered
 * with offset, plus the total incoming and outgoing call durations over the same window, and packs
 * them all into a CallLogsResults.
 */
package unnamed;

import android.provider.CallLog;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;

public class ComputeValuesAction extends Action<ComputeInputs, CallLogsResults> {

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new ComputeInputs(inputValues);
    }

    @Override
    protected void performAction() throws Exception {
        CallLogsResults results = new CallLogsResults();

        // count is passed as the number of days for timestampDaysAgo, and the same start time
        // bounds all three queries below.
        long startTime = TimeUtils.timestampDaysAgo(actionInputs.count);

        results.callLogs = CallLogHelper.getCallLogsWithMinDuration(startTime, actionInputs.offset);
        // The incoming total is stored in endTime, and the outgoing total in startTime on the next
        // line.
        results.endTime = CallLogHelper.getTotalCallDuration(CallLog.Calls.INCOMING_TYPE, startTime, actionInputs.offset);
        results.startTime = CallLogHelper.getTotalCallDuration(CallLog.Calls.OUTGOING_TYPE, startTime, actionInputs.offset);

        actionResults = results;
    }

    @Override
    protected void onCancel() {
    }


}
