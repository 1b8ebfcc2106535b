/*
 * Drives the headset audio check. Parsed AudioInHeadsetInputs go to the holder activity via the
 * intent payload. An AudioInHeadsetResults event, posted while this action is registered on
 * EventBus, is logged with its microphone and headset flags and then submitted.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.activities.action.sound.AudioInHeadsetActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.action.sound.AudioInHeadsetInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

public class AudioInHeadsetAction extends ActionUI<AudioInHeadsetInputs, AudioInHeadsetResults> {

    private final String actionName = "AudioInHeadsetAction";

    @Override
    public Class<? extends FragmentActivity> getScreen() {
        return AudioInHeadsetActionActivityHolder.class;
    }

    @Override
    protected void cancelAction() {

    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new AudioInHeadsetInputs(inputValues);
    }

    @Override
    protected void initializeAction() throws Exception {
        super.initializeAction();
        // Without registering here onEvent would never fire and the action would get no results to
        // submit.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFinishAction() {
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    // EventBus method
    @Override
    public void onEvent(AudioInHeadsetResults results) {
        // handle results
        Bonsai.d(actionName, "result=" + results.microphoneDetected + " " + results.headsetDetected);
        // Submits the event itself, so both of its flags pass to the output unchanged.
        submitResults(results);
    }

    @Override
    public Intent getIntentPayload() {
        // Extras are stored under "AudioInHeadsetInputs"; whatever reads them must use that same
        // key.
        Intent extras = new Intent();
        extras.putExtra("AudioInHeadsetInputs", actionInputs);

        return extras;
    }

}
