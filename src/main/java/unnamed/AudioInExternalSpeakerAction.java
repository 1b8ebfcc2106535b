/*
 * Runs the external-speaker audio check through its holder activity. parseInputValues builds
 * AudioInExternalSpeakerInputs, and getIntentPayload passes them to that screen under the key
 * "AudioInExternalSpeakerInputs". The screen's verdict arrives as an AudioInExternalSpeakerResults
 * event.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.activities.action.sound.AudioInExternalSpeakerActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.action.sound.AudioInExternalSpeakerInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

public class AudioInExternalSpeakerAction extends
        ActionUI<AudioInExternalSpeakerInputs, AudioInExternalSpeakerResults> {

    /**
     * Used as the log tag for the result line in onEvent.
     */
    private final String actionName = "AudioInExternalSpeakerAction";

    @Override
    public Class<? extends FragmentActivity> getScreen() {
        return AudioInExternalSpeakerActionActivityHolder.class;
    }

    /**
     * Has no work to do on cancel; unregistering from EventBus happens only in onFinishAction.
     */
    @Override
    protected void cancelAction() {

    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new AudioInExternalSpeakerInputs(inputValues);
    }

    @Override
    protected void initializeAction() throws Exception {
        super.initializeAction();
        // Registration must follow the base initialization and stay until onFinishAction
        // unregisters; onEvent is called only while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFinishAction() {
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    // EventBus method
    @Override
    public void onEvent(AudioInExternalSpeakerResults results) {
        // handle results
        Bonsai.d(actionName, "result=" + results.result);
        // Submits the received event object unchanged as this action's results.
        submitResults(results);
    }

    @Override
    public Intent getIntentPayload() {
        Intent extras = new Intent();
        extras.putExtra("AudioInExternalSpeakerInputs", actionInputs);

        return extras;
    }

    @Override
    protected Long getTimeEstimation() {
        return 20 * 1000L;
    }

}
