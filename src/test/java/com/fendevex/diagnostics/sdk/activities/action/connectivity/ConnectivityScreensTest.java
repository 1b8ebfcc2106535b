package com.fendevex.diagnostics.sdk.activities.action.connectivity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.provider.Settings;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.action.ScreenRun;
import com.fendevex.diagnostics.sdk.businessComponents.ActionFlags;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Setting GPS and NFC through the system's settings screens, and reading an NFC tag, as the SDK runs them. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void gpsAndNfcHardware() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
    }

    private void gps(boolean on) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private ShadowNfcAdapter nfc() {
        return shadowOf(NfcAdapter.getDefaultAdapter(app));
    }

    @Test
    public void gpsTurnedOnInTheSettingsSucceeds() throws Exception {
        gps(false);
        ScreenRun run = ScreenRun.start(5100, ActionFlags.EMPTY, "51000", "true");
        run.screen(SetGPSActionActivityHolder.class);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, ScreenRun.started().getAction());

        gps(true);
        run.returnToScreen();

        assertEquals("true", run.result().getJSONObject("setGPS").getString("success"));
    }

    @Test
    public void gpsPrologueDeniedIsCanceled() throws Exception {
        gps(false);
        ScreenRun run = ScreenRun.start(5100, ActionFlags.SHOW_PROLOGUE, "51000", "true");
        run.screen(SetGPSActionActivityHolder.class).findViewById(R.id.result_recommend_action_button_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("action_canceled", run.error());
    }

    @Test
    public void nfcTurnedOnInTheSettingsSucceeds() throws Exception {
        nfc().setEnabled(false);
        ScreenRun run = ScreenRun.start(7300, ActionFlags.EMPTY, "73000", "true");
        run.screen(SetNFCActionActivityHolder.class);
        assertEquals(Settings.ACTION_NFC_SETTINGS, ScreenRun.started().getAction());

        nfc().setEnabled(true);
        run.returnToScreen();

        assertEquals("true", run.result().getJSONObject("setNFC").getString("success"));
    }

    @Test
    public void nfcTagWithTheExpectedTextIsRead() throws Exception {
        nfc().setEnabled(true);
        ScreenRun run = ScreenRun.start(6200, ActionFlags.EMPTY, "62000", "other,device-check");
        run.screen(CheckNFCActionActivityHolder.class);

        NdefMessage message = new NdefMessage(NdefRecord.createTextRecord(Locale.ENGLISH.getLanguage(), "device-check"));
        run.deliver(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message}));

        JSONObject json = run.result().getJSONObject("checkNFC");
        assertEquals("true", json.getString("wasReadSuccessful"));
        assertEquals("true", json.getString("wasEnabled"));
    }

    @Test
    public void noTagInTimeIsReportedTimedOutNotCanceled() throws Exception {
        nfc().setEnabled(true);
        ScreenRun run = ScreenRun.start(6200, ActionFlags.EMPTY, "62000", "device-check", "0", "300");
        run.screen(CheckNFCActionActivityHolder.class);

        JSONObject json = run.result().getJSONObject("checkNFC");
        assertEquals("false", json.getString("wasReadSuccessful"));
        assertEquals("true", json.getString("timedOut"));
    }
}
