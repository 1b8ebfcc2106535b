package com.fendevex.diagnostics.sdk.activities.action.connectivity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionUI;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CheckGPSResults;
import unnamed.ScreenResults;
import unnamed.NmeaSentenceListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The GPS fix test with GPS on: a GGA sentence from the location manager gives the fix, position and time. */
@RunWith(RobolectricTestRunner.class)
public class CheckGPSActionActivityHolderTest {

    @Rule
    public final ScreenResults<CheckGPSResults> recorder = new ScreenResults<>(CheckGPSResults.class);

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        DiagnosticsSDK.init(app, false);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void ggaSentenceGivesFixPositionAndTime() throws Exception {
        CheckGPSActionActivityHolder holder = startHolder(60000);

        new NmeaSentenceListener(holder).onNmeaReceived(0, "$GPGGA,093015.00,4830.0000,S,01230.0000,E,2,08,0.9,545.4,M,46.9,M,,*47");

        CheckGPSResults results = recorder.received;
        assertTrue(results.fixSuccessful);
        assertEquals(2, results.status);
        assertEquals(-48.5, results.location.getLatitude(), 1e-9);
        assertEquals(12.5, results.location.getLongitude(), 1e-9);
        assertEquals("09:30:15", results.message);
        assertTrue(holder.isFinishing());
    }

    @Test
    public void aTruncatedGgaSentenceIsDroppedAndTheNextOneGivesTheFix() throws Exception {
        CheckGPSActionActivityHolder holder = startHolder(60000);
        NmeaSentenceListener listener = new NmeaSentenceListener(holder);

        listener.onNmeaReceived(0, "$GPGGA,093015.00,4830.0000,S");
        assertNull(recorder.received);

        listener.onNmeaReceived(0, "$GPGGA,093015.00,4830.0000,S,01230.0000,E,2,08,0.9,545.4,M,46.9,M,,*47");
        assertTrue(recorder.received.fixSuccessful);
    }

    @Test
    public void theSpinnersTimeoutEndsTheTestOnTheMainThread() throws Exception {
        CheckGPSActionActivityHolder holder = startHolder(1000);

        Thread.sleep(1500);
        assertNull(recorder.received); // the timer thread only hands the timeout on
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.received.timedOut);
        assertTrue(holder.isFinishing());
    }

    private static CheckGPSActionActivityHolder startHolder(int timeout) throws Exception {
        ActionInputsWithTimeout inputs = new ActionInputsWithTimeout();
        inputs.timeout = timeout;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckGPSActionActivityHolder.class)
                .putExtra("ActionInputsWithTimeout", inputs)
                .putExtra(ActionUI.EXTRA_ACTION_FLAGS, 0);
        CheckGPSActionActivityHolder holder = Robolectric.buildActivity(CheckGPSActionActivityHolder.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return holder;
    }
}
