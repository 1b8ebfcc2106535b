package com.fendevex.diagnostics.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.provider.Settings;

import com.dordefen.bonsai.Bonsai;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Connectivity helpers of the test screens and actions: the NFC settings screen, NFC adapter state
 * changes, and a single shell ping.
 */
public class ConnectivityHelper {
    private static final String logTag = "ConnectivityHelper";

    /** Opens the system NFC settings, from any context. */
    public static void startNfcSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends one ping to the host with the shell's ping and returns its summary line
     * ("1 packets transmitted, ..."), else the last line it printed; empty when ping gave nothing.
     */
    public static String ping(String host) {
        String summary = null;
        String last = "";
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", host});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("packets transmitted")) {
                    summary = line;
                }
                if (line.length() > 0) {
                    last = line;
                }
            }
            process.waitFor();
        } catch (Exception e) {
            Bonsai.e(logTag, "ping", e);
        }
        return summary != null ? summary : last;
    }

    /** Receiver of NfcAdapter.ACTION_ADAPTER_STATE_CHANGED, handing on the new state. */
    public static abstract class OnNFCStateChangedObserver extends BroadcastReceiver {
        public abstract void onAdapterStateChanged(int state);

        @Override
        public void onReceive(Context context, Intent intent) {
            onAdapterStateChanged(intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF));
        }
    }
}
