package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;

/**
 * Camera info (2400): which cameras the device has and whether the back one has a torch flash.
 */
public class CameraInfoAction extends Action<Object, CameraInfoResults> {

    @Override
    protected void onCancel() {
    }

    @Override
    public void performAction() {
        CameraInfoResults results = new CameraInfoResults();
        results.backCameraSupported = CameraHelper.hasCamera() && CameraHelper.getBackCameraId() != -1;
        results.frontCameraSupported = CameraHelper.hasFrontCamera();
        results.flashSupported = results.backCameraSupported && CameraHelper.hasFlash();
        this.actionResults = results;
    }

    @Override
    protected void generateReportEvent(ActionResults results) {
    }

    @Override
    protected Long getTimeEstimation() {
        return 500l;
    }
}
