/*
 * Runs the audio recording check as a screen-based action that needs the record-audio permission.
 * Parsed AudioRecordInputs are passed to the holder activity. Its outcome comes back over EventBus
 * as a FlagPairResults event carrying two flags, which is logged and submitted. Registration
 * happens in initializeAction and is removed in onFinishAction.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.activities.action.sound.AudioRecordActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.action.sound.AudioRecordInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

public class AudioRecordAction extends ActionUI<AudioRecordInputs, FlagPairResults> {

    private final String actionName = "AudioRecordAction";

    /**
     * Names the runtime permission the action asks for; RECORD_AUDIO is the platform permission
     * needed to capture microphone input.
     */
    @Override
    protected String[] getPermissions() {
        return new String[]{Manifest.permission.RECORD_AUDIO};
    }

    @Override
    public Class<? extends FragmentActivity> getScreen() {
        return AudioRecordActionActivityHolder.class;
    }

    @Override
    protected void cancelAction() {

    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new AudioRecordInputs(inputValues);
    }

    @Override
    protected void initializeAction() throws Exception {
        super.initializeAction();
        // onEvent only fires while registered, so this must run before the screen posts its
        // result.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFinishAction() {
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    // EventBus method
    @Override
    public void onEvent(FlagPairResults results) {
        // handle results
        Bonsai.d(actionName, "result=" + results.firstFlag + "," + results.secondFlag);
        submitResults(results);
    }

    @Override
    public Intent getIntentPayload() {
        Intent extras = new Intent();
        extras.putExtra("AudioRecordInputs", actionInputs);

        return extras;
    }

    @Override
    protected Long getTimeEstimation() {
        return 20 * 1000L;
    }

}
