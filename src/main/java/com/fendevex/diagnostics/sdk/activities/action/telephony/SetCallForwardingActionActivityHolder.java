/*
 * Dials inputs.forwardingCode through ACTION_CALL in onCreate and waits for the dialer to return.
 * onActivityResult then starts listening for call forwarding indicator changes. success is stored
 * as the inverse of the indicator, and the first off indicator stops the timer; otherwise the
 * scheduled timer ends the step. stopTimer stops listening, posts the result on the default
 * EventBus and finishes, and finished limits this to once.
 */
package com.fendevex.diagnostics.sdk.activities.action.telephony;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolderScheduled;
import com.fendevex.diagnostics.sdk.businessComponents.action.telephony.SetCallForwardingInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import unnamed.SetCallForwardingResults;

/**
 * SetCallForwardingActionActivityHolder dials the call forwarding code and watches the call forwarding indicator
 *
 */
public class SetCallForwardingActionActivityHolder extends BaseActivityActionUIHolderScheduled {

    private final String tag = "SetCallForwardingActionActivityHolder";

    private SetCallForwardingInputs inputs;
    private SetCallForwardingResults result = new SetCallForwardingResults();
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;

    // Guards against posting the result more than once
    private volatile boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because stopTimer stops the listener through the same manager.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        Intent intent = new Intent(Intent.ACTION_CALL);
        // inputs must already be set by handleIntent here; "#" is given as the fragment argument
        // of Uri.fromParts, separate from the code.
        intent.setData(Uri.fromParts("tel", inputs.forwardingCode, "#"));
        // onActivityResult ignores request code 999, so any return from the started activity
        // starts the listening.
        startActivityForResult(intent, 999);
    }

    @Override
    public void handleIntent(Intent intent) {
        if (intent != null) {
            inputs = (SetCallForwardingInputs) intent.getParcelableExtra("SetCallForwardingInputs");
        }
    }

    @Override
    public Class<? extends ActionResults> getResultsClass() {
        return SetCallForwardingResults.class;
    }

    @Override
    public long getTimerDelay() {
        return inputs.timeout;
    }

    @Override
    public void onTimerFired() {
        // A timeout ends the step with whatever success value the listener last stored.
        stopTimer();
    }

    @Override
    public void stopTimer() {
        super.stopTimer();
        if (!finished)
        {
            finished = true;
            // The listener is only created once the dialer returns
            if (phoneStateListener != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            EventBus.getDefault().post(result);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are only logged.
        Bonsai.d(tag, "onActivityResult: " + requestCode + " " + resultCode);

        phoneStateListener = createPhoneStateListener();
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_FORWARDING_INDICATOR);
    }

    private PhoneStateListener createPhoneStateListener() {
        return new PhoneStateListener()
        {
            @Override
            public void onCallForwardingIndicatorChanged(boolean cfi)
            {
                Bonsai.d(tag, "onCallForwardingIndicatorChanged:" + cfi);

                // A true indicator stores false and keeps waiting for the timer; a false one
                // stores true and ends the step at once.
                result.success = !cfi;

                if (result.success) {
                    stopTimer();
                }
            }
        };
    }
}
