/*
 * Reads available and total RAM through MemoryHelper with the SDK context and stores them in a
 * MemoryInfo result. It takes no inputs and reports a fixed time estimate of 100.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;

public class StorageUsageAction extends Action<Object, MemoryInfo> {

    @Override
    public void performAction() {
        long availableRam = MemoryHelper.getAvailableRam(DiagnosticsSDK.getContext());
        long totalRam = MemoryHelper.getTotalRam(DiagnosticsSDK.getContext());

        // MemoryInfo takes the available amount first, then the total.
        actionResults = new MemoryInfo(availableRam, totalRam);
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected void generateReportEvent(ActionResults actionResults) {
    	MemoryInfo results = (MemoryInfo)actionResults;
        int usedSpacePercent = (int) (((float) results.availableSpace / results.totalSpace) * 100);
    }

    @Override
    protected Long getTimeEstimation() {
        return 100L;
    }
}
