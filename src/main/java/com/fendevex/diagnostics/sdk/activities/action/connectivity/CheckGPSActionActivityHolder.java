/*
 * Runs a GPS check as an Android activity driven by a finite state machine, then posts a
 * CheckGPSResults object on the default EventBus and finishes. Depending on flag1Set and on
 * whether GPS is on, the flow shows instructions, a prologue or the location settings screen, and
 * picks up again in onRestart when the user comes back from settings. In LISTEN_NMEA it registers
 * an NMEA listener plus a GPS location request and shows a working fragment bounded by the input
 * timeout. The first GGA sentence fills the shared result and ends the flow; cancel buttons, the
 * timeout callback and onSucceeded are the other exits.
 */
package com.fendevex.diagnostics.sdk.activities.action.connectivity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.R;
import com.fendevex.diagnostics.sdk.activities.base.BaseActivityActionUIHolder;
import com.fendevex.diagnostics.sdk.activities.base.MessageFragment;
import com.fendevex.diagnostics.sdk.activities.base.MessageWorkingFragment;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.fsm.EventWithParameters1;
import com.fendevex.diagnostics.sdk.fsm.Operation;
import com.fendevex.diagnostics.sdk.fsm.special.FSM;
import com.fendevex.diagnostics.sdk.fsm.special.FSMConfiguration;
import com.dordefen.bonsai.Bonsai;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.NmeaSentenceListener;
import unnamed.NmeaMessage;
import unnamed.GgaSentence;
import unnamed.SentenceListener;
import unnamed.LocationHelper;
import unnamed.ResultListener;
import unnamed.VideoStage;
import unnamed.CheckGPSResults;

/**
 * Serves as its own sentence listener, fragment cancel/ok listener and result listener, so all the
 * callbacks that move the flow arrive on this one object and share the fsm and result fields.
 */
public class CheckGPSActionActivityHolder extends BaseActivityActionUIHolder implements
        SentenceListener, MessageWorkingFragment.CancelListener, MessageWorkingFragment.OkListener,
        ResultListener<CheckGPSResults> {

    private final String logTag = "CheckGPSActionActivityHolder";

    /**
     * Action inputs, parsed from the launching intent
     */
    private ActionInputsWithTimeout inputs;

    /**
     * State machine driving the check; built and started in configureStateMachine
     */
    private FSM<FlowState, Trigger> fsm;

    /**
     * Parameterised action_finished event
     */
    private EventWithParameters1 action_finished;

    /**
     * FSM triggers
     */
    enum Trigger {
        start,
        skip_instructions, instructions_accepted, instructions_denied,
        init_state_sufficient, init_state_not_sufficient, init_state_not_sufficient_skip_prologue,
        prologue_accept, prologue_deny, action_finished,
        gps_enabled, gps_disabled, action_canceled
    }

    /**
     * States on a FSM
     */
    enum FlowState {
        /**
         * CANCEL and END are configured with no permitted triggers, so once either is entered the
         * machine stays there while the activity finishes.
         */
        ENTRY, DISPLAY_INSTRUCTIONS, CHECK_INITIAL_STATE, PROLOGUE, WAIT_FOR_GPS, CANCEL, LISTEN_NMEA, END
    }

    // main work fields

    //Connection to system GPS system
    private LocationManager locationManager;

    // settings
    private final long gpsUpdateIntervalMs = 1000;
    /**
     * A minimum distance of zero means location updates are limited only by the one-second
     * interval.
     */
    private final float gpsMinDistance = 0;

    /**
     * Direction letters are compared case-insensitively in parseLatitude and parseLongitude, so
     * "s" and "S" both negate.
     */
    private final String southCode = "S";
    private final String westCode = "W";

    /**
     * Shared by every exit path: buttons, onSentence and onOk write into it, and both
     * cancelOperation and finishAction post this same object. onSucceeded replaces it wholesale.
     */
    private CheckGPSResults result = new CheckGPSResults();
    /**
     * Set only by waitGpsOperation; while it is true, onRestart re-reads the GPS state and fires
     * gps_enabled or gps_disabled.
     */
    private boolean waitingForSettings = false;

    // UI: working fragment shown while listening for NMEA data
    private MessageWorkingFragment workingFragment = null;

    /**
     * Receives this activity as its SentenceListener, so parsed sentences arrive in onSentence.
     */
    private NmeaSentenceListener nmeaListener = new NmeaSentenceListener(this);
    /**
     * Its callbacks do nothing; it is only handed to requestLocationUpdates and removeUpdates, so
     * it adds an active GPS request, not any location data.
     */
    private LocationListener gpsListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }
    };

    private void addNmeaListener(LocationManager lm, NmeaSentenceListener listener) {
        Bonsai.d(logTag, "addNmeaListener");
        // A null manager is skipped silently, so nothing is registered and no sentences will
        // arrive.
        if (lm != null)
            lm.addNmeaListener(listener);
    }

    /**
     * Requests updates from the GPS provider only, using the interval and distance passed in, here
     * 1000 ms and 0.
     */
    private void addGpsListener(LocationManager lm, long minTime, float minDistance,
                                LocationListener listener) {
        Bonsai.d(logTag, "addGPSListener");
        if (lm != null)
            lm.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, minTime, minDistance, listener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bonsai.d(logTag, "onCreate");

        // The layout must be set before the machine starts, because the first entry operations
        // commit fragments into fl_frame_activity_fragment_placeholder from this layout.
        setContentView(R.layout.celle__layout_frame_activity);

        configureStateMachine();
    }

    @Override
    public void handleIntent(Intent intent) {
        Bonsai.d(logTag, "parseInitialIntent");

        if (intent != null) {
            // listenNmeaOperation reads inputs.timeout, so this extra must be present before the
            // machine reaches LISTEN_NMEA.
            inputs = intent.getParcelableExtra("ActionInputsWithTimeout");
        }
    }

    // FSM methods

    /**
     * Builds the FSM states and transitions and fires the first trigger
     */
    public void configureStateMachine() {
        // Each onEntry operation may itself fire the next trigger, so one fire can walk through
        // several states; for example, with GPS on, skip_instructions leads on through
        // CHECK_INITIAL_STATE into LISTEN_NMEA.
        FSMConfiguration<FlowState, Trigger> configuration = new FSMConfiguration<FlowState, Trigger>();

        configuration.configure(FlowState.ENTRY).permit(Trigger.start, FlowState.DISPLAY_INSTRUCTIONS)
                .permit(Trigger.skip_instructions, FlowState.CHECK_INITIAL_STATE);

        configuration.configure(FlowState.DISPLAY_INSTRUCTIONS)
                .onEntry(displayInstructionsOperation)
                .permit(Trigger.instructions_denied, FlowState.CANCEL)
                .permit(Trigger.instructions_accepted, FlowState.CHECK_INITIAL_STATE)
                .permit(Trigger.action_canceled, FlowState.CANCEL);

        // CHECK_INITIAL_STATE permits no action_canceled, because its entry operation always fires
        // one of its three triggers at once.
        configuration.configure(FlowState.CHECK_INITIAL_STATE)
                .onEntry(checkInitStateOperation)
                .permit(Trigger.init_state_sufficient, FlowState.LISTEN_NMEA)
                .permit(Trigger.init_state_not_sufficient, FlowState.PROLOGUE)
                .permit(Trigger.init_state_not_sufficient_skip_prologue, FlowState.WAIT_FOR_GPS);


        configuration.configure(FlowState.PROLOGUE)
                .onEntry(prologueOperation)
                .permit(Trigger.prologue_accept, FlowState.WAIT_FOR_GPS)
                .permit(Trigger.prologue_deny, FlowState.CANCEL)
                .permit(Trigger.action_canceled, FlowState.CANCEL);

        configuration.configure(FlowState.CANCEL)
                .onEntry(cancelOperation);

        // WAIT_FOR_GPS is left only by the triggers that onRestart fires after the settings screen
        // closes.
        configuration.configure(FlowState.WAIT_FOR_GPS)
                .onEntry(waitGpsOperation)
                .permit(Trigger.gps_disabled, FlowState.CANCEL)
                .permit(Trigger.gps_enabled, FlowState.LISTEN_NMEA);


        action_finished = new EventWithParameters1<CheckGPSResults>(Trigger.action_finished, CheckGPSResults.class);
        configuration.configure(FlowState.LISTEN_NMEA)
                .onEntry(listenNmeaOperation)
                .permit(Trigger.action_finished, FlowState.END)
                .permit(Trigger.action_canceled, FlowState.CANCEL);

        configuration.configure(FlowState.END)
                .onEntry(end);

        // The fsm field must be assigned before the first fire, because the entry operations call
        // fsm.fire on this field.
        fsm = new FSM<FlowState, Trigger>(FlowState.ENTRY, configuration);

        // The first trigger depends on flag1Set. False skips DISPLAY_INSTRUCTIONS and goes
        // straight to CHECK_INITIAL_STATE.
        fsm.fire(flag1Set ? Trigger.start : Trigger.skip_instructions);
    }

    @Override
    public Class<? extends ActionResults> getResultsClass() {
        return CheckGPSResults.class;
    }


    /**
     * Returning from the location settings: continues depending on the GPS state
     */

    @Override
    protected void onRestart() {
        super.onRestart();

        Bonsai.d(logTag, "onRestart");

        // Android calls onRestart when the stopped activity comes back to the foreground, which is
        // how a return from the location settings is noticed here.
        if (waitingForSettings) {
            boolean gpsStatus = LocationHelper.isGpsEnabled(DiagnosticsSDK.getContext());
            Bonsai.d(logTag, "settings menu was displayed - gps status is: " + gpsStatus);
            if (gpsStatus)
                fsm.fire(Trigger.gps_enabled);
            else fsm.fire(Trigger.gps_disabled);
        }

    }

    /**
     * Initial state checking operation
     * Condition gps status must be on
     */
    Operation checkInitStateOperation = new Operation() {
        @Override
        public void perform() {
            Bonsai.d(logTag, "checkInitState");
            boolean gpsStatus = LocationHelper.isGpsEnabled(DiagnosticsSDK.getContext());
            // Trace with GPS off: if flag1Set is true the prologue is shown first; if it is false
            // the flow goes straight to WAIT_FOR_GPS and opens settings without asking.
            if (gpsStatus) {
                Bonsai.d(logTag, "gps initial state is on");
                fsm.fire(Trigger.init_state_sufficient);
            } else {
                Bonsai.d(logTag, "gps initial state is off");
                if (flag1Set) {
                    fsm.fire(Trigger.init_state_not_sufficient);
                } else {
                    fsm.fire(Trigger.init_state_not_sufficient_skip_prologue);
                }

            }
        }

    };

    /**
     * Prologue operation
     * Describes the GPS state and asks the user to proceed
     */
    Operation prologueOperation = new Operation() {

        @Override
        public void perform() {
            Bonsai.d(logTag, "prologue");
            // GPS is read again rather than assumed off, and the first line of text switches
            // between the on and off strings; the second line always uses the on string, joined
            // with a newline.
            boolean gpsStatus = LocationHelper.isGpsEnabled(DiagnosticsSDK.getContext());
            StringBuilder description1Builder = new StringBuilder();
            description1Builder.append(gpsStatus ?
                    getString(R.string.gps_test_prologue_description_1_on) :
                    getString(R.string.gps_test_prologue_description_1_off)).
                    append("\n").
                    append(getString(R.string.gps_test_prologue_description_2_on));

            MessageFragment prologueFragment = MessageFragment.newInstance(
                    VideoStage.PROLOGUE,
                    getString(R.string.connectivity_gps_test_title),
                    description1Builder.toString(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bonsai.d(logTag, "accepted");
                            fsm.fire(Trigger.prologue_accept);
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bonsai.d(logTag, "denied");
                            // The flag is set before firing, since the CANCEL entry posts result
                            // and must carry it.
                            result.hasUserCanceled = true;
                            fsm.fire(Trigger.prologue_deny);
                        }
                    }, CheckGPSActionActivityHolder.this, result);

            // Replaces whatever fragment is in the placeholder, such as the instructions fragment,
            // rather than stacking on it.
            fragmentManager.beginTransaction().replace(
                    R.id.fl_frame_activity_fragment_placeholder, prologueFragment
            ).commit();
        }
    };

    /**
     * Open Settings
     */
    Operation waitGpsOperation = new Operation() {

        @Override
        public void perform() {
            Bonsai.d(logTag, "waitGPS");
            // The flag is raised after the settings screen is requested, so the next onRestart
            // treats the return as the answer to it.
            LocationHelper.openLocationSettings(DiagnosticsSDK.getContext());
            waitingForSettings = true;
        }
    };

    /**
     * Operation after the user denied or canceled testing
     * Ends the Activity by cancel
     */
    Operation cancelOperation = new Operation() {

        @Override
        public void perform() {
            Bonsai.d(logTag, "cancel");
            // Listeners are removed before the result is posted and the activity finishes; before
            // LISTEN_NMEA, locationManager is still null and stopAction does nothing.
            stopAction();
            EventBus.getDefault().post(result);
            finish();
        }
    };

    /**
     * Registers the GPS listeners and shows the working fragment
     */
    Operation listenNmeaOperation = new Operation() {

        @Override
        public void perform() {
            Bonsai.d(logTag, "addNmeaListener");

            // Both the NMEA listener and the GPS request are registered on the same manager, which
            // stopAction later reads to unregister them.
            locationManager = (LocationManager)
                    DiagnosticsSDK.getContext().getSystemService(Context.LOCATION_SERVICE);
            addNmeaListener(locationManager, nmeaListener);
            addGpsListener(locationManager, gpsUpdateIntervalMs, gpsMinDistance, gpsListener);

            // This activity is passed as both cancel and ok listener, so the fragment's cancel
            // button reaches onCancel and its timeout reaches onOk.
            workingFragment = MessageWorkingFragment.newInstance(
                    getString(R.string.connectivity_gps_test_title),
                    getString(R.string.check_gps_spinner_bottom_text),
                    true, CheckGPSActionActivityHolder.this,
                    CheckGPSActionActivityHolder.this, inputs.timeout);
            fragmentManager.beginTransaction().replace(
                    R.id.fl_frame_activity_fragment_placeholder,
                    workingFragment
            ).commit();
        }
    };


    Operation displayInstructionsOperation = new Operation() {

        @Override
        public void perform() {
            Bonsai.d(logTag, "displayInstructions");

            MessageFragment instructionsFragment = MessageFragment.newInstance(
                    VideoStage.PROLOGUE,
                    getString(R.string.connectivity_gps_test_title),
                    getString(R.string.check_gps_test_instructions_prologue),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bonsai.d(logTag, "accepted");
                            fsm.fire(Trigger.instructions_accepted);
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bonsai.d(logTag, "denied");
                            result.hasUserCanceled = true;
                            fsm.fire(Trigger.instructions_denied);
                        }
                    }, CheckGPSActionActivityHolder.this, result);

            // Uses add instead of replace; this is the first fragment placed in the empty
            // placeholder, and later operations replace it.
            fragmentManager.beginTransaction().
                    add(R.id.fl_frame_activity_fragment_placeholder, instructionsFragment).
                    commit();

        }
    };


    /**
     * Last work - finish Activity
     */
    Operation end = new Operation() {

        @Override
        public void perform() {
            Bonsai.d(logTag, "end");

            // finishAction unregisters listeners, posts result and finishes, the same steps as
            // cancelOperation but without setting any cancel flag.
            finishAction();
        }
    };

    // NMEA handling

    @Override
    public void onSentence(NmeaMessage sentence) {

        Bonsai.d(logTag, "onNmeaDataReceived: data type = " + sentence.getType());

        // Only GGA sentences end the check; other sentence types are logged and ignored, and the
        // listener stays enabled.
        if (sentence instanceof GgaSentence) {

            //disable listener
            nmeaListener.enabled = false;

            GgaSentence gga = (GgaSentence) sentence;
            String fixProvider = gga.fixProvider;
            int status = gga.status;

            String latitude = gga.latitude;
            String latDir = gga.latitudeDirection;
            String longitude = gga.longitude;
            String lonDir = gga.longitudeDirection;
            String time = gga.time;


            // The sentence fills result in place: the fix flag, the raw status, a signed latitude
            // and longitude, and the time of day as the message.
            result.fixSuccessful = isGpsFix(fixProvider);

            result.status = status;
            result.location.setLatitude(parseLatitude(latitude, latDir));
            result.location.setLongitude(parseLongitude(longitude, lonDir));
            result.message = formatTime(time);

            //All work finished
            fsm.fire(Trigger.action_finished);
        }
    }

    /**
     * Drops any fractional seconds, then parses HHmmss; for example "123519.00" becomes "123519"
     * and is returned as "12:35:19". On ParseException the calendar keeps the current local time,
     * so that time is returned instead.
     */
    private String formatTime(String rawTime) {
        if (rawTime.indexOf(".") != -1) {
            rawTime = rawTime.substring(0, rawTime.indexOf('.'));
        }

        Calendar cal = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("HHmmss");

        try {
            Date date;
            date = df.parse(rawTime);
            cal.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return String.format("%s:%s:%s",
                padTwoDigits(cal.get(Calendar.HOUR_OF_DAY)),
                padTwoDigits(cal.get(Calendar.MINUTE)),
                padTwoDigits(cal.get(Calendar.SECOND)));
    }

    private String padTwoDigits(int time) {
        // Pads to two digits, so 7 becomes "07" and 12 stays "12".
        return time < 10 ? "0" + time : String.valueOf(time);
    }


    private double parseLatitude(String latitude, String latitudeDirection) {
        // A value v from NmeaMessage.parseLatitude becomes -v when the direction is S; any other
        // direction keeps v.
        if (latitudeDirection.equalsIgnoreCase(southCode)) {
            return NmeaMessage.parseLatitude(latitude) * -1;
        } else {
            return NmeaMessage.parseLatitude(latitude);
        }
    }

    private double parseLongitude(String longitude, String longitudeDirection) {
        // As with latitude, a W direction negates the value from NmeaMessage.parseLongitude; any
        // other direction keeps its sign.
        if (longitudeDirection.equalsIgnoreCase(westCode)) {
            return NmeaMessage.parseLongitude(longitude) * -1;
        } else {
            return NmeaMessage.parseLongitude(longitude);
        }
    }


    private boolean isGpsFix(String fixProvider) {
        // Counts a fix only when the provider is "GPS" or "DGPS" in any letter case; any other
        // value gives false.
        return fixProvider.equalsIgnoreCase("GPS") || fixProvider.equalsIgnoreCase("DGPS");
    }

    // UI: Cancel button

    @Override
    public void onCancel() {
        Bonsai.d(logTag, "onWorkingFragmentCanceled");
        // Reached from the working fragment during LISTEN_NMEA; action_canceled is also permitted
        // in DISPLAY_INSTRUCTIONS and PROLOGUE, so both lead to CANCEL.
        result.hasUserCanceled = true;
        fsm.fire(Trigger.action_canceled);
    }


    // Called when the working fragment's time is out
    @Override
    public void onOk() {
        Bonsai.d(logTag, "onWorkingFragmentFinished");
        // Ends the activity directly through finishAction without firing a trigger, so the machine
        // stays in its current state while the activity finishes.
        result.timedOut = true;
        finishAction();
    }


    private void stopAction() {
        Bonsai.d(logTag, "stopAction");
        // locationManager is set only in listenNmeaOperation, so calls from earlier exits skip
        // removal.
        if (locationManager != null) {
            locationManager.removeNmeaListener(nmeaListener);
            if (gpsListener != null)
                locationManager.removeUpdates(gpsListener);
        }
    }

    private void finishAction() {
        Bonsai.d(logTag, "finishAction");
        stopAction();
        EventBus.getDefault().post(result);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so the listeners are released even when the activity
        // is destroyed without passing through finishAction or CANCEL.
        stopAction();
        super.onDestroy();
    }

    @Override
    public void onSkipped(int sequenceNumber, CheckGPSResults data) {
    }

    @Override
    public void onFailed(int sequenceNumber, CheckGPSResults data) {
    }

    /**
     * The action was canceled: takes over its results and switches the FSM to cancel
     */
    @Override
    public void onSucceeded(int sequenceNumber, CheckGPSResults data) {
        // The incoming data replaces the shared result before the trigger, so the CANCEL entry
        // posts this new object instead of the old one.
        result = data;
        fsm.fire(Trigger.action_canceled);
    }
}
