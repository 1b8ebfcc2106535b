package unnamed;

import android.os.Build;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;

/**
 * Firmware info (id 970): the time the firmware was built.
 */
public class ActiveProcessesAction extends Action<Object, FirmwareResults> {

    @Override
    protected void performAction() {
        FirmwareResults results = new FirmwareResults();
        results.date = Build.TIME;
        actionResults = results;
    }

    @Override
    protected void onCancel() {
    }
}
