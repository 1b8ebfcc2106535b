package unnamed;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.activities.action.camera.CameraFlashActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

/**
 * Flash test (830): the screen turns the back camera's torch on and reads it back; the user confirms it in the epilogue.
 */
public class CameraFlashAction extends ActionUI<ActionInputsWithTimeout, CameraFlashResults> {
    private final String actionName = "CameraFlashAction";

    @Override
    protected String[] getPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
        super.preActionChecks();
        if (!CameraHelper.hasFlash()) {
            Bonsai.i(actionName, "preActionChecks failed - no camera flash");
            throw new NotSupportedActionException(AtomicActivityError.FLASH_CAMERA_NOT_AVAILABLE);
        }
    }

    @Override
    public Class<? extends FragmentActivity> getScreen() {
        return CameraFlashActionActivityHolder.class;
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new ActionInputsWithTimeout(inputValues);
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
    public void onEvent(CameraFlashResults results) {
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
        intent.putExtra("ActionInputsWithTimeout", actionInputs);
        return intent;
    }
}
