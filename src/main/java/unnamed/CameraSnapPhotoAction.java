package unnamed;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.activities.action.camera.CameraSnapPhotoActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.action.camera.CameraSnapPhotoInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

/**
 * Photo test (250): the screen shows the preview of the back or front camera the inputs name and takes a photo
 * when the user taps it.
 */
public class CameraSnapPhotoAction extends ActionUI<CameraSnapPhotoInputs, CameraSnapPhotoResults> {
    private final String actionName = "CameraSnapPhotoAction";

    @Override
    protected String[] getPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
        super.preActionChecks();
        if (!CameraHelper.hasCamera()) {
            Bonsai.i(actionName, "preActionChecks failed - no camera");
            throw new NotSupportedActionException(AtomicActivityError.BACK_CAMERA_NOT_AVAILABLE);
        }
    }

    @Override
    public Class<? extends FragmentActivity> getScreen() {
        return CameraSnapPhotoActionActivityHolder.class;
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new CameraSnapPhotoInputs(inputValues);
    }

    @Override
    protected void initializeAction() throws Exception {
        super.initializeAction();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFinishAction() {
        Bonsai.d(actionName, "onFinishAction");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEvent(CameraSnapPhotoResults results) {
        Bonsai.d(actionName, "onEvent");
        submitResults(results);
    }

    @Override
    protected void cancelAction() {
        Bonsai.d(actionName, "cancelAction");
    }

    @Override
    public Intent getIntentPayload() {
        Intent intent = new Intent();
        intent.putExtra("CameraSnapPhotoInputs", actionInputs);
        return intent;
    }
}
