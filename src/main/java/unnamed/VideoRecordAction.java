package unnamed;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.activities.action.camera.VideoRecordActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.action.camera.VideoRecordInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

/**
 * Video test (410): the screen records a short clip with the back camera, plays it back and asks the user about it.
 */
public class VideoRecordAction extends ActionUI<VideoRecordInputs, VideoRecordResults> {
    private final String actionName = "VideoRecordAction";

    @Override
    protected String[] getPermissions() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }

    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
        super.preActionChecks();
        if (!CameraHelper.hasCamera()) {
            Bonsai.i(actionName, "preActionChecks failed - no back camera");
            throw new NotSupportedActionException(AtomicActivityError.BACK_CAMERA_NOT_AVAILABLE);
        }
    }

    @Override
    public Class<? extends FragmentActivity> getScreen() {
        return VideoRecordActionActivityHolder.class;
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new VideoRecordInputs(inputValues);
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
    public void onEvent(VideoRecordResults results) {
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
        intent.putExtra("VideoRecordInputs", actionInputs);
        return intent;
    }
}
