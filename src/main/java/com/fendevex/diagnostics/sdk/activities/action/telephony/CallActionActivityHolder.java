/*
 * Places a call to inputs.callNumber on creation and listens for PHONE_STATE broadcasts. The first
 * broadcast that finds the line off-hook unregisters the receiver, ends the call, marks callPlaced
 * and stops the timer. If the scheduled timer fires first, the call is ended without marking it.
 * Either way, stopTimer posts callResult on the default EventBus and finishes the activity, and
 * finished makes that happen once. messageView, timer and remainingSeconds are package fields
 * driven by CallDialogRunnable's countdown.
 */
package com.fendevex.diagnostics.sdk.activities.action.telephony;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolderScheduled;
import com.fendevex.diagnostics.sdk.businessComponents.action.telephony.CallActionInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import unnamed.CallResult;

/**
 * CallActionActivityHolder places a phone call to the number given in the inputs, hangs it up once the
 * call goes off-hook and posts the result.
 */
public class CallActionActivityHolder extends BaseActivityActionUIHolderScheduled {
    private final String tag = "CallActionActivityHolder";

    private CallActionInputs inputs;
    private CallResult callResult = new CallResult();
    private PhoneStateReceiver phoneStateReceiver;
    TextView messageView;
    Timer timer;
    int remainingSeconds;

    // Guards against posting the result more than once
    private volatile boolean finished = false;

    /**
     * Reads the call state from TelephonyManager, not the broadcast extras; ringing or idle states
     * are ignored and leave the receiver registered.
     */
    class PhoneStateReceiver extends BroadcastReceiver {
        private PhoneStateReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // Unregistered first so broadcasts caused by the hang-up are no longer
                    // delivered here.
                    unregisterReceiver(phoneStateReceiver);
                    hangUpCall();
                    // Set before stopTimer so the posted result carries it.
                    callResult.callPlaced = true;
                    stopTimer();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        placeCall();
    }

    @Override
    public void handleIntent(Intent intent)
    {
        if (intent != null)
        {
            inputs = (CallActionInputs) intent.getParcelableExtra("CallActionInputs");
        }
    }

    @Override
    public Class<? extends ActionResults> getResultsClass() {
        return CallResult.class;
    }

    @Override
    public long getTimerDelay() {
        // inputs must already be set by handleIntent when this is read.
        return inputs.timeout;
    }

    @Override
    public void onTimerFired() {
        // The check covers a timer that fires before placeCall has created a receiver.
        if (phoneStateReceiver != null) {
            unregisterReceiver(phoneStateReceiver);
        }

        // callPlaced stays false on this path, so a timed-out call is reported as not placed.
        hangUpCall();

        stopTimer();
    }

    @Override
    public void stopTimer() {
        super.stopTimer();

        // Both the receiver and onTimerFired reach here; the flag lets only the first post the
        // result and finish.
        if (!finished)
        {
            finished = true;
            EventBus.getDefault().post(callResult);
            finish();
        }
    }

    /**
     * placeCall triggers a call to the number provided in the input
     */
    final void placeCall() {
        // Registered before the call starts so the off-hook broadcast of this call is not missed.
        phoneStateReceiver = new PhoneStateReceiver();
        IntentFilter intentFilter = new IntentFilter(
                "android.intent.action.PHONE_STATE");
        registerReceiver(phoneStateReceiver, intentFilter);

        try {
            // start call test, first try to start intent with filter.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel",
                    inputs.callNumber, null));

            // If the intent with a pinned package cannot start, the catch repeats the call with no
            // package and lets the system pick the handler.
            setDialerPackage(intent);
            startActivity(intent);
        } catch (Exception e) {
            // start call test, can not start intent with filter. start default intent.
            Bonsai.i(tag, "start call test, can not start intent with filter. start default intent. ", e);
            startActivity(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", inputs.callNumber, null)));
        }
    }

    private void setDialerPackage(Intent intent) {
        // A package is chosen only when several activities handle ACTION_CALL; with one or none
        // the intent is left unchanged.
        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
        if (matches.size() > 1)
        {
            // From API 21 the first handler whose package starts with "com.android" wins, in the
            // order queryIntentActivities returns; older versions use com.android.phone without
            // checking the matches.
            if (android.os.Build.VERSION.SDK_INT >= 21)
            {
                for (ResolveInfo info : matches)
                {
                    String packageName = info.activityInfo.packageName;

                    if (packageName.startsWith("com.android"))
                    {
                        intent.setPackage(packageName);
                        break;
                    }
                }
            }
            else
            {
                intent.setPackage("com.android.phone");
            }
        }
    }

    /**
     * hangUpCall ends a call previously made by placeCall()
     */
    private void hangUpCall()
    {
        try
        {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // getITelephony is not public, so it is looked up by reflection and made accessible,
            // then endCall is invoked by name on the object it returns.
            Class klass = Class.forName(TelephonyManager.class.getName());

            Method getITelephoneMethod = klass.getDeclaredMethod("getITelephony");
            getITelephoneMethod.setAccessible(true);
            Object iTelephone = getITelephoneMethod.invoke(tm);

            Method endCallMethod = iTelephone.getClass().getDeclaredMethod("endCall");
            endCallMethod.invoke(iTelephone);
        }
        catch (Exception e)
        {
            Bonsai.i(tag, "hangUpCall() endCall not accessible..  ", e);

            // Any failure of the reflective path falls back to an ordered media-button broadcast
            // of a headset-hook key-up.
            Intent buttonUp = new Intent( Intent.ACTION_MEDIA_BUTTON );
            buttonUp.putExtra( Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            sendOrderedBroadcast(buttonUp, null );
        }
    }
}
