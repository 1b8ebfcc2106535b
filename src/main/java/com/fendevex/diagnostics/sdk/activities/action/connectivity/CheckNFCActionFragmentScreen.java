/*
 * Runs an NFC read check inside a fragment. Each resume turns on foreground dispatch, so NDEF tags
 * with a text/plain payload are routed to CheckNFCActionActivityHolder. handleIntent then inspects
 * each tag intent it is given: it decodes the text of the first record and compares it with
 * inputs.packageNames, setting wasReadSuccessful on a match. Every outcome is written into one
 * static CheckNFCResults and reported through the inherited resultListener: reads and setup
 * failures as skipped, a timeout as failed, and a user cancel as succeeded.
 */
package com.fendevex.diagnostics.sdk.activities.action.connectivity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionFragment;
import com.fendevex.diagnostics.sdk.activities.base.BaseGenericActionParameters;
import com.fendevex.diagnostics.sdk.businessComponents.action.connectivity.CheckNFCInputs;
import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.CheckNFCResults;
import unnamed.IntentHandler;

public class CheckNFCActionFragmentScreen extends BaseGenericActionFragment<CheckNFCResults> implements IntentHandler{
    private final String tag = "CheckNFCActionFragmentScreen";
    private CheckNFCInputs inputs;
    private NfcAdapter nfcAdapter;
    private IntentFilter[] intentFilters;
    private final String mimeType = "text/plain";
    /**
     * Static, so every instance reads and writes the same object; each newInstance call swaps it
     * for the caller's object, which then receives the flags set here.
     */
    private static CheckNFCResults results = new CheckNFCResults();
    /**
     * Intent actions accepted by handleIntent; any other action is ignored and the check keeps
     * waiting.
     */
    private final ArrayList<String> actionNames =
            new ArrayList<>(Arrays.asList(NfcAdapter.ACTION_NDEF_DISCOVERED, NfcAdapter.ACTION_TAG_DISCOVERED));

    // *********************************************
    // ************  Fragment Methods **************
    // *********************************************
    public static CheckNFCActionFragmentScreen newInstance(BaseGenericActionParameters parameters, CheckNFCInputs inputs, CheckNFCResults results){
        // Results are held statically rather than in the arguments bundle, so a fragment the system
        // restores in a new process writes to blank results.
        CheckNFCActionFragmentScreen.results = results;
        CheckNFCActionFragmentScreen fragment = new CheckNFCActionFragmentScreen();
        Bundle arguments = new Bundle();
        arguments.putParcelable("CheckNFCInputs", inputs);
        arguments.putParcelable("BaseGenericActionParameters", parameters);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; a fragment created any other way has no
        // bundle, and getArguments() returns null here.
        inputs = getArguments().getParcelable("CheckNFCInputs");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bonsai.d(tag, "onCreateView");
        if(container == null){
            Bonsai.d(tag, "container == null");
        }
        rootView = inflater.inflate(R.layout.celle__layout_generic_action_fragment, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        Bonsai.d(tag, "onResume");
        super.onResume();
        // Runs on every resume, so foreground dispatch is set up again each time the fragment
        // returns to the foreground.
        onComplete();
    }

    // *********************************************
    // ************  Action Methods ****************
    // *********************************************

    // Enables NFC foreground dispatch to the holder activity for NDEF text/plain tags
    private void onComplete() {

        Activity activity = getActivity();
        if(activity != null) {

            // getDefaultAdapter returns null when the device has no NFC, and the action then ends
            // at once, before wasEnabled is set.
            nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
            if(nfcAdapter == null) {
                Bonsai.d(tag, "NFC default adapter is null, stopping action");
                finishAction();
                return;
            }

            try {
                results.wasEnabled = true;
                IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
                // Limits the NDEF filter to text/plain records; addDataType throws
                // MalformedMimeTypeException for an invalid type, which is caught below.
                ndef.addDataType(mimeType);

                intentFilters = new IntentFilter[]{ ndef,};

                // enableForegroundDispatch must be called on the main thread while the activity is
                // resumed, so the call is posted through runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // With FLAG_ACTIVITY_SINGLE_TOP, a tag scanned while the holder activity
                        // is on top arrives as a new intent to that instance instead of starting
                        // another one.
                        PendingIntent pendingIntent = PendingIntent.getActivity(
                                getActivity(), 0,
                                new Intent(getActivity(), CheckNFCActionActivityHolder.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

                        nfcAdapter.enableForegroundDispatch(getActivity(), pendingIntent, intentFilters, null);
                    }
                });
            } catch (IntentFilter.MalformedMimeTypeException e) {
                Bonsai.e(tag, "enableForegroundDispatchToActivity()", e);
                finishAction();
            } catch (IllegalStateException e) {
                Bonsai.e(tag, "unable to enable foreground dispatch - activity not in foreground", e);
                finishAction();
            }
        } else{
            Bonsai.d(tag, "hosting activity is null, stopping action");
            finishAction();
        }
    }

    @Override
    public long getDelayMillis() {
        return inputs.timeout;
    }

    @Override
    public void onTimerFired() {
        results.timedOut = true;
        // A timeout is reported through onFailed, while a user cancel below goes through
        // onSucceeded.
        resultListener.onFailed(0, results);
    }

    @Override
    public void cancelAction() {
        results.hasUserCanceled = true;
        resultListener.onSucceeded(0, results);
    }

    /**
     * Every ending other than a timeout or a cancel comes through here: a missing adapter, a setup
     * failure, an unreadable message and a completed read. They are told apart only by the result
     * flags.
     */
    private void finishAction(){
        Bonsai.i(tag, "finishAction()");
        onResultReceived(results);
    }

    @Override
    public void onResultReceived(CheckNFCResults results) {
        super.onResultReceived(results);
        // Reported as skipped whatever the flags hold, so wasEnabled and wasReadSuccessful are
        // what distinguish a good read from a failure.
        resultListener.onSkipped(0, results);
    }

    // *********************************************
    // ********* IntentHandler Methods *************
    // *********************************************
    @Override
    public void handleIntent(Intent intent) {
        Bonsai.i(tag, "onNewIntent()");
        if(intent != null){
            String action = intent.getAction();
            // Null, empty or unlisted actions fall through without finishing, so the check is left
            // to a later tag, the timer or a cancel.
            if(!TextUtils.isEmpty(action) && actionNames.contains(action)) {
                NdefMessage[] msgs = getNdefMessages(intent);
                if(msgs != null) {
                    // Only the first record of the first message is checked; other messages and
                    // records are ignored.
                    NdefMessage msg = msgs[0];
                    byte[] payload = msg.getRecords()[0].getPayload();
                    String tagText = decodePayload(payload);
                    Bonsai.d(tag, "extracted string from ndef msg = " + tagText);
                    // A decoded string that matches none of inputs.packageNames leaves
                    // wasReadSuccessful untouched, but the action still finishes.
                    if(inputs.packageNames.contains(tagText)) {
                        Bonsai.d(tag, "extracted string from ndef msg matches required text");
                        results.wasReadSuccessful = true;
                    }
                    finishAction();
                }
                else{
                    Bonsai.d(tag, "NDEF messages are null or in unsupported format!");
                    finishAction();
                }
            }
        }
    }

    /**
     * Casts each parcelable in EXTRA_NDEF_MESSAGES to NdefMessage; returns null when the intent
     * carries no such extra.
     */
    private NdefMessage[] getNdefMessages(Intent intent) {
        // Parse the intent
        NdefMessage[] msgs = null;
        String action = intent.getAction();
        Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (rawMsgs != null) {
            msgs = new NdefMessage[rawMsgs.length];
            for (int i = 0; i < rawMsgs.length; i++) {
                msgs[i] = (NdefMessage) rawMsgs[i];
            }
        }
        return msgs;
    }

    /**
     * Decodes an NDEF text record, where the status byte gives the encoding and the language code
     * length. For example, a status byte of 0x02 selects UTF-8 and a two-byte language code, so a
     * 10-byte payload yields the text at offset 3 with length 7. A null payload gives null. Any
     * exception, such as a bad offset, is logged and also gives null.
     */
    private String decodePayload(byte[] payload){
        String text = null;
        if(payload != null) {
            String textEncoding;
            try {
                // bit_7 of the status byte -- 1=encoded in UTF-16
                // 0=encoded in UTF-8
                // the low six bits hold the length of the language code, which is skipped
                textEncoding = ((payload[0] & 0200) == 0) ? "UTF-8" : "UTF-16";
                int languageCodeLength = payload[0] & 0x3F;
                text = new String(payload, languageCodeLength + 1,
                        payload.length - languageCodeLength - 1, textEncoding);
            } catch (Exception e) {
                Bonsai.e(tag, "error extracting string from payload", e);
            }
        }
        return text;
    }
}
