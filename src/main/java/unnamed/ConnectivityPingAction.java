/*
 * Pings a host repeatedly over the connection chosen by the proxyStatus input and reports whether
 * it got through, how long it took and over which network. initializeAction gets the
 * ConnectivityManager and rejects the run when the requested path is unavailable.
 * executeCodeBeforeWait may switch WiFi off for a mobile-only ping, then starts a Timer that calls
 * runPing every pingIntervalMs. A successful or failed ping, onTimeOut and cancel all end in
 * finishPing, which stops the timer, restores WiFi if this action disabled it, and submits
 * resultsHolder. initializeAction has to run first, because later methods use connectivityManager
 * and rely on proxyStatus being non-empty.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.fendevex.diagnostics.sdk.businessComponents.action.connectivity.ConnectivityPingInputs;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.fendevex.diagnostics.sdk.utils.ConnectivityHelper;
import com.fendevex.diagnostics.sdk.utils.NetworkInfoHelper;
import com.fendevex.diagnostics.sdk.utils.WiFiHelper;
import com.dordefen.bonsai.Bonsai;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class ConnectivityPingAction extends ActionNotify<ConnectivityPingInputs, ConnectivityPingResults> {

    private final String tag = "ConnectivityPingAction";

    /**
     * Delay between ping attempts. The first attempt runs immediately because the schedule delay
     * is 0.
     */
    private long pingIntervalMs = 1000; // 1 second

    /**
     * Set only when this action switched WiFi off, so WiFi is switched back on only in that case.
     */
    private boolean wifiTurnedOffByAction = false;

    private ConnectivityManager connectivityManager;

    /**
     * Non-null while pings are scheduled. finishPing cancels the timer and sets this back to null.
     */
    private Timer pingTimer = null;

    private ConnectivityPingResults resultsHolder;

    @Override
    public boolean isSerialAction() {
        return true;
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        this.actionInputs = new ConnectivityPingInputs(this.inputValues);
    }

    @Override
    protected void initializeAction() throws Exception {

        // init connectivity manager
        connectivityManager = (ConnectivityManager) DiagnosticsSDK.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        //check possible conflicts in data connection
        if (  TextUtils.isEmpty(actionInputs.proxyStatus)   ||
                actionInputs.proxyStatus.equalsIgnoreCase("AsSet") ) {
            // Ping_by_WiFi is set to AsSet
            actionInputs.proxyStatus = "AsSet";
            // The status was empty or "AsSet" and is now stored as "AsSet", so later
            // equalsIgnoreCase calls cannot hit a null. In this mode either WiFi or mobile data is
            // enough.
            if (!WiFiHelper.isWifiConnectedOrConnecting() && !isMobileDataEnabled()) {
                Bonsai.e(tag, "could not ping - no active connection");
                throw new PreConditionActionException();
            }
        } else if ( actionInputs.proxyStatus.equalsIgnoreCase("Enabled") ) {
            // "Enabled" means the ping goes over WiFi, so only a connected or connecting WiFi
            // passes.
            if (!WiFiHelper.isWifiConnectedOrConnecting()) {
                Bonsai.e(tag, "could not ping over WiFi - WiFi is not connected");
                throw new PreConditionActionException();
            }
        } else if ( actionInputs.proxyStatus.equalsIgnoreCase("Disabled") ) {
            // "Disabled" means the ping goes over mobile data. Any other status value passes with
            // no check.
            if(!isMobileDataEnabled()) {
                Bonsai.e(tag, "could not ping over mobile data - mobile data is not enabled");
                throw new PreConditionActionException();
            }
        }

        Bonsai.d(tag, "parseInputValues() - ping_url=" + actionInputs.pingHost + " wifi_status=" + actionInputs.proxyStatus);
    }

    /**
     * Reads the mobile-data flag through ConnectivityManager's non-public getMobileDataEnabled,
     * using reflection. If the lookup or the call throws, the error is logged and true is
     * returned, so a flag that cannot be read does not fail the precondition checks.
     */
    private boolean isMobileDataEnabled() {
        boolean mobileDataEnabled;
        try {
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            mobileDataEnabled = (boolean)method.invoke(connectivityManager);
        } catch (Exception ex) {
            // Some problem accessible private API
            Bonsai.e(tag, "error", ex);
            mobileDataEnabled = true;
        }

        return mobileDataEnabled;
    }

    @Override
    public void executeCodeBeforeWait() throws PreConditionActionException {

        // A fresh holder per run. Its start time and duration begin at -1, and its valid flags and
        // pingSucceeded begin as true.
        resultsHolder = new ConnectivityPingResults();

        // test for connection
        if ( actionInputs.proxyStatus.equalsIgnoreCase("Disabled") &&
             WiFiHelper.isWifiEnabled() ) {

            // For a mobile-only ping with WiFi on, WiFi is switched off so traffic leaves over
            // mobile data. The flag is set before the call.
            Bonsai.i(tag, "needs to ping over mobile - turn off WiFi");

            // turn off WiFi
            wifiTurnedOffByAction = true;
            WiFiHelper.disableWifi();
        }

        // Checked after the optional WiFi shutdown. With WiFi off and no data, WiFi is restored if
        // this action turned it off, because the exception is thrown before the timer that leads
        // to finishPing exists.
        if (!WiFiHelper.isWifiEnabled() && !NetworkInfoHelper.isDataAvailable()) {
            Bonsai.e(tag, "no data connectivity");
            if (wifiTurnedOffByAction) {
                WiFiHelper.enableWifi();
            }
            throw new PreConditionActionException();
        }

        // Set connection type
        resultsHolder.connectionType = getConnectionType();

        // Create ping timer
        pingTimer = new Timer();
        // runPing runs on the Timer's own thread, at once and then every pingIntervalMs with a
        // fixed delay between runs.
        pingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runPing();
            }
        }, 0, pingIntervalMs);
    }

    /**
     * Each attempt overwrites the start time, blocks on ConnectivityHelper.ping, and then inspects
     * the returned line. An empty line marks a failure and finishes. A line with the one-packet,
     * zero-loss summary sets the duration to now minus start; for example, a start of 1000 and an
     * end of 1250 gives 250 ms, and then the run finishes. Any other line leaves the timer
     * running, so the next tick retries until timeout or cancel.
     */
    private void runPing() {
        Bonsai.i(tag, "start ping to: " + actionInputs.pingHost);
        resultsHolder.startTimeMillis = System.currentTimeMillis();
        resultsHolder.startTimeValid = true;

        String lastLine = ConnectivityHelper.ping(actionInputs.pingHost);

        Bonsai.i(tag, "parse result - result: " + lastLine);

        if (TextUtils.isEmpty(lastLine)) {
            resultsHolder.pingSucceeded = false;
            resultsHolder.connectionType = getConnectionType();
            Bonsai.i(tag, "parseNewLine() - ping fail");
            finishPing();
            return;
        } else {
            if (lastLine.contains("1 packets transmitted, 1 received, 0% packet loss")) {
                resultsHolder.durationMillis = System.currentTimeMillis() - resultsHolder.startTimeMillis;
                resultsHolder.durationValid = true;
                resultsHolder.connectionType = getConnectionType();
                Bonsai.i(tag, "parseNewLine() - ping succeed");
                finishPing();
                return;
            }
        }
    }

    /**
     * An active network of type mobile gives "mobile_data" and WiFi gives "wifi". No active
     * network, or any other type, gives "unknown". runPing calls it again at the end, so the
     * reported type is the one in use when the ping ended.
     */
    private String getConnectionType() {
        String connectionType = "unknown";

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if ((networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)){
            connectionType = "mobile_data";
        }
        else if ((networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
            connectionType = "wifi";
        }

        return connectionType;
    }

    @Override
    protected void cancel() {
        finishPing();
    }

    @Override
    protected void onTimeOut() {
        Bonsai.i(tag, "OnTimeOut()");
        finishPing();
    }

    /**
     * Stopping the timer and setting it to null means a later call skips that step. WiFi is
     * re-enabled only for a "Disabled" run in which this action turned it off, and then the holder
     * is submitted.
     */
    private void finishPing() {
        if (null != pingTimer) {
            pingTimer.cancel();
            pingTimer = null;
        }

        if (actionInputs.proxyStatus.equalsIgnoreCase("Disabled") &&
                wifiTurnedOffByAction) {
            WiFiHelper.enableWifi();
        }

        submitResults(resultsHolder);
    }

    @Override
    protected void generateReportEvent(ActionResults results) {
        ConnectivityPingResults res = (ConnectivityPingResults) results;

    }

    @Override
    protected Long getTimeEstimation() {
        return 10000l;
    }
}
