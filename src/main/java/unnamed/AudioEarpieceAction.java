/*
 * Runs the earpiece audio check as a screen-based action. Input values are parsed into
 * AudioEarpieceInputs and handed to the holder activity through the intent payload. The outcome
 * comes back as an AudioEarpieceResults event. The action registers itself on the default EventBus
 * during initialization and unregisters when it finishes, so onEvent only receives results between
 * those two calls.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fendevex.diagnostics.sdk.activities.action.sound.AudioEarpieceActionActivityHolder;
import com.fendevex.diagnostics.sdk.businessComponents.action.sound.AudioEarpieceInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

public class AudioEarpieceAction extends ActionUI<AudioEarpieceInputs, AudioEarpieceResults> {

    @Override
    public Class<? extends FragmentActivity> getScreen() {
        return AudioEarpieceActionActivityHolder.class;
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        actionInputs = new AudioEarpieceInputs(inputValues);
    }

    @Override
    protected void initializeAction() throws Exception {
        super.initializeAction();
        // Registering after the base initialization lets onEvent receive posted
        // AudioEarpieceResults; without it no result would ever reach submitResults.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFinishAction() {
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    // EventBus method
    @Override
    public void onEvent(AudioEarpieceResults results) {
        Bonsai.d("AudioEarpieceAction", "result=" + results.result);
        // The event object itself is submitted, so whatever the screen set in result becomes the
        // action's output.
        submitResults(results);
    }

    @Override
    protected void cancelAction() {

    }

    @Override
    public Intent getIntentPayload() {
        Intent extras = new Intent();
        extras.putExtra("AudioEarpieceInputs", actionInputs);

        return extras;
    }

    @Override
    protected Long getTimeEstimation() {
        return 20 * 1000L;
    }

}
