package com.fendevex.diagnostics.sdk.activities.action.telephony;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.fendevex.diagnostics.sdk.activities.action.ScreenRun;
import com.fendevex.diagnostics.sdk.businessComponents.ActionFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The call test: the number is dialled, and the call going off-hook reports it placed; no service, no call. */
@RunWith(RobolectricTestRunner.class)
public class CallActionActivityHolderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));

    /** Puts the phone in the given service state, as the SDK's PhoneState sees it. */
    private void serviceState(int state) throws Exception {
        ServiceState serviceState = new ServiceState();
        serviceState.setState(state);
        ScreenRun.serviceState(serviceState);
    }

    @Test
    public void theCallGoingOffHookIsReportedPlaced() throws Exception {
        serviceState(ServiceState.STATE_IN_SERVICE);
        ScreenRun run = ScreenRun.start(810, ActionFlags.EMPTY, "8100", "5550100");
        run.screen(CallActionActivityHolder.class);
        Intent dial = ScreenRun.started();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());

        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("true", run.result().getJSONObject("callAction").getString("success"));
    }

    @Test
    public void aPhoneOutOfServiceDoesNotCall() throws Exception {
        serviceState(ServiceState.STATE_OUT_OF_SERVICE);
        assertEquals("not_in_service", ScreenRun.start(810, ActionFlags.EMPTY, "8100", "5550100").error());
    }
}
