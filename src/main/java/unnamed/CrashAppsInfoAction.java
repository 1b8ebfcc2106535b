/*
 * Action that runs a CrashDetector and an ANRDetector on two new threads and merges the pid-keyed
 * maps they report into one CrashAppsInfoResults. Results are submitted as soon as both callbacks
 * have arrived, or on timeout with whatever has been merged by then. Timeout and cancel both ask
 * the detectors to stop.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessComponents.AtomicActivityError;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionInputsWithTimeout;
import com.fendevex.diagnostics.sdk.businessComponents.base.ActionNotify;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.NotSupportedActionException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.ParsingActionInputException;
import com.fendevex.diagnostics.sdk.businessComponents.base.exceptions.PreConditionActionException;
import com.dordefen.bonsai.Bonsai;

import java.util.HashMap;
import java.util.Map;

public class CrashAppsInfoAction extends ActionNotify<ActionInputsWithTimeout, CrashAppsInfoResults>
        implements ANRDetector.AnrEventsListener, CrashDetector.CrashReportCallback {

    private final String tag = "CrashAppsInfoAction";
    private CrashDetector crashProvider;
    private ANRDetector anrDetector;
    private CrashAppsInfoResults result4 = null;
    /**
     * Volatile because each flag is written on a detector thread; submitIfComplete reads both
     * under the object lock.
     */
    private volatile boolean crashDone = false;
    private volatile boolean anrDone = false;
    /**
     * Shared by both callbacks; when an ANR and a crash carry the same pid key, only the entry
     * merged last is kept.
     */
    private Map<String, EventInfo> events = new HashMap<String, EventInfo>();

    @Override
    public void preActionChecks() throws PreConditionActionException, NotSupportedActionException {
        super.preActionChecks();

        if (!SelinuxPermissionChecker.isActionAllowed(this)) {
            Bonsai.d(tag, "preActionChecks failed: SELinux permission issue");
            throw new PreConditionActionException(AtomicActivityError.NOT_SUPPORTED_FOR_OS);
        }
    }

    @Override
    public void parseInputValues() throws ParsingActionInputException {
        this.actionInputs = new ActionInputsWithTimeout(this.inputValues);
    }

    @Override
    protected void executeCodeBeforeWait() throws Exception {
        crashProvider = new CrashDetector(this);
        anrDetector = new ANRDetector(this);
        // Both detectors are assigned before either thread starts, because onTimeOut and cancel
        // call stop() on these fields.
        new Thread(crashProvider).start();
        new Thread(anrDetector).start();
    }

    @Override
    protected void onTimeOut() {
        // signal threads to stop
        crashProvider.stop();
        anrDetector.stop();
        // Holds the same events map that the callbacks fill, so events merged after this
        // submission still change it.
        result4 = new CrashAppsInfoResults();
        result4.setEvents(events);
        submitResults(result4);
    }

    @Override
    protected void cancel() {
        // signal threads to stop
        crashProvider.stop();
        anrDetector.stop();
    }

    @Override
    public void onAnrEvents(Map<String, EventInfo> items) {
        Bonsai.i("CrashAppInfoAction", "onANREvents, found:" + items.size() + " events");
        anrDone =  true;
        mergeEvents(items);
        submitIfComplete();
    }

    @Override
    public void submit(Map<String, EventInfo> items) {
        Bonsai.i("CrashAppInfoAction", "onCrashEvents, found:" + items.size() + " events");
        crashDone = true;
        mergeEvents(items);
        submitIfComplete();
    }

    /**
     * Each callback sets its flag before merging and checking, so whichever callback comes second
     * sees both flags set and submits; the merge and the check are separate locked calls.
     */
    private synchronized void submitIfComplete() {
        if(crashDone &&  anrDone) {
            Bonsai.i("CrashAppInfoAction", "both results have arrived");
            result4 = new CrashAppsInfoResults();
            result4.setEvents(events);
            submitResults(result4);
        }
    }

    private synchronized void mergeEvents(Map<String, EventInfo> items) {
        if (events == null) {
            events = new HashMap<String, EventInfo>();
        }
        events.putAll(items);
    }

    @Override
    protected Long getTimeEstimation() {
        return 60000L;
    }
}
