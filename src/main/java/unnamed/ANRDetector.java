/*
 * Reads the ANR dumps /data/anr/traces.txt and then traces.txt.bugreport line by line through
 * shell commands, turns each per-process block into an AnrEvent keyed by pid, and hands the map to
 * the listener once. parseLine keeps state between lines in currentPid and eventsByPid, so lines
 * must arrive in file order on one thread. After both reads, events whose package was not matched
 * exactly are resolved by substring search or removed. stop() only sets a flag that the line
 * callbacks and the analysis loop check.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.dordefen.bonsai.Bonsai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ANRDetector implements Runnable {

    private final String tag = "ANRDetector";
    /**
     * For a line "----- pid 1234 at <date> <time>", group 1 is the pid, group 2 the yyyy-MM-dd
     * date and group 3 the HH:mm:ss time; the rest of the line is not used.
     */
    private final Pattern pidHeaderPattern = Pattern.compile("-----\\s+pid\\s+(\\d+)\\s+at\\s+(\\d\\d\\d\\d-\\d\\d-\\d\\d)\\s+(\\d\\d:\\d\\d:\\d\\d)(.*)");
    private final Pattern cmdLinePattern = Pattern.compile("Cmd line:\\s+(.*)");
    /**
     * For a line "main" prio=5 tid=1 Native, group 1 is "Native", which is stored as the event's
     * ANR trace.
     */
    private final Pattern mainThreadPattern = Pattern.compile("\"main\"\\s+prio=\\d+\\s+tid=\\d+\\s+(.*)");
    private final String nativeMainLine = "at dalvik.system.NativeStart.main(Native Method)";
    private final int atLastKind = 1;
    private final int justNowKind = 2;
    /**
     * crashKind and anrKind tag the source file; their values equal atLastKind and justNowKind, so
     * getReasonLabel labels traces.txt blocks "AtLastANR" and bugreport blocks "JustNowANR".
     */
    private final int crashKind = 1;
    private final int anrKind = 2;
    private final int unknownKind = 3;
    private final int atLastReason = 1;
    private final int justNowReason = 1;
    private AnrEventsListener listener;
    /**
     * Null before the first header and "-1" after a block ends or is dropped; neither value is
     * ever a key, so lines outside a block are ignored.
     */
    private String currentPid;
    /**
     * A new header for a pid that is already present replaces its event, so a pid found in both
     * files keeps only the bugreport block.
     */
    private Map<String, EventInfo> eventsByPid = new HashMap<String, EventInfo>();
    private boolean stopped;
    private Vector<DataRecord> traceEntries;

    public ANRDetector(AnrEventsListener listener) {
        this.listener = listener;
        stopped = false;
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        try {
            readTraces();
        } catch (Exception ex) {
            Bonsai.e(tag, "run()", ex);
        }
    }

    private void readTraces() throws RemoteException {
        Bonsai.i(tag, "starting to read files");
        // Loaded first because isKnownPackage and findPackageName treat a null list as matching
        // nothing.
        traceEntries = ProcessesHelper.getInstalledApps(2, false, true, false);
        Bonsai.i(tag, "reading traces.txt");
        ShellCommand2 cmd1 = new ShellCommand2("cat /data/anr/traces.txt", null) {
            @Override
            protected boolean onOutputLine(String line) {
                boolean isStopped = false;
                try {
                    // parseLine gives true only when a traces.txt block reaches the native main
                    // line, so the first completed block yields the same true that the callback
                    // returns once stopped.
                    isStopped = stopped || parseLine(crashKind, line);
                } catch (Exception ex) {
                    Bonsai.e(tag, "act()", ex);
                }
                return isStopped;
            }
        };

        cmd1.run();
        Bonsai.i(tag, "reading traces.bugreport.txt");
        ShellCommand2 cmd2 = new ShellCommand2("cat /data/anr/traces.txt.bugreport", null) {
            @Override
            protected boolean onOutputLine(String line) {
                try {
                    if (stopped){
                        return true;
                    }

                    // Unlike the first callback, a completed block here does not change the return
                    // value.
                    parseLine(anrKind, line);
                } catch (Exception ex) {
                    Bonsai.e(tag, "parseNewLine()", ex);
                }
                return false;
            }
        };
        cmd2.run();
        reportEvents();
    }

    private void reportEvents() {
        analyzeSuspectedEvents();
        listener.onAnrEvents(eventsByPid);
    }

    /**
     * Returns true only for a crashKind block that reaches the native main line; every other line
     * returns false.
     */
    private boolean parseLine(int kind, String message) {
        Matcher pidMatcher = pidHeaderPattern.matcher(message);
        Matcher cmdLineMatcher = cmdLinePattern.matcher(message);
        Matcher mainThreadMatcher = mainThreadPattern.matcher(message);

            if (pidMatcher.find()) {
                currentPid = pidMatcher.group(1);
                String date = pidMatcher.group(2);
                String time = pidMatcher.group(3);
                AnrEvent item = new AnrEvent(getReasonLabel(kind), currentPid, date, time);
                item.appendDetails(message, true);
                item.appendSource(message, true);
                eventsByPid.put(currentPid, item);
            } else if (eventsByPid.containsKey(currentPid)) {
                AnrEvent item = (AnrEvent) eventsByPid.get(currentPid);
                // A handled block has already passed its native main line, so its remaining lines
                // are dropped.
                if (item.isHandled()) {
                    return false;
                }

                item.appendDetails(message, true);
                item.appendSource(message, true);
                if (cmdLineMatcher.find()) {
                    String pkg = cmdLineMatcher.group(1);
                    // An exact match with an installed app's summary names the event at once:
                    // title, details and source are all set to the package.
                    if (isKnownPackage(pkg)) {
                        item.setTitle(pkg);
                        item.setDetails(pkg);
                        item.setSource(pkg);
                    } else {
                        if (ProcessesHelper.isSystemPackage(pkg)) {
                            eventsByPid.remove(currentPid);
                            currentPid = "-1";
                            return false;// we are not interested in system packages
                        } else {
                            item.setReported(true);// mark itself as a candidate to point the right pkg name
                        }
                    }
                } else if (mainThreadMatcher.find()) {
                    item.setAnrTrace(mainThreadMatcher.group(1));
                } else if (message.equals(nativeMainLine)) {
                    switch (kind) {
                        case crashKind:
                            item.setHandled(true);// add handled to item
                            eventsByPid.put(currentPid, item);
                            currentPid = "-1";
                            return true;
                        case anrKind:
                            item.setHandled(true);// add handled to item
                            eventsByPid.put(currentPid, item);
                            currentPid = "-1";// begin search for a new pid block
                            return false;
                    }
                }
                eventsByPid.put(currentPid, item);
            }
        return false;
    }

    /**
     * Events still marked reported had a Cmd line that was neither a known app nor a system
     * package. Their accumulated details are searched for any installed package, and unmatched
     * events are removed after the loop rather than during keySet iteration.
     */
    private void analyzeSuspectedEvents() {
        List<String> toRemove = new ArrayList<String>(eventsByPid.size());
        Bonsai.i(tag, "analyzeSuspectedEvents");
        if (eventsByPid == null || eventsByPid.isEmpty()) {
            return;
        }
        for (String pid : eventsByPid.keySet()) {
            if (stopped){
                break;
            }
            AnrEvent item = (AnrEvent) eventsByPid.get(pid);
            if (!item.isReported()) {
                continue;
            }
            // The first record in traceEntries order whose summary is a substring wins; for
            // example, details containing "com.example.app:remote" match the summary
            // "com.example.app".
            String pkg = findPackageName(item.getDetailsBuffer().toString());
            if (TextUtils.isEmpty(pkg)) {
                toRemove.add(pid);
                Bonsai.d(tag, "removed pkg:" + pkg);
            } else {
                item.setTitle(pkg);
                item.setDetails(pkg);
                item.setSource(pkg);
                item.setReported(false);
                eventsByPid.put(pid, item);// update event
            }
        }
        removeEvents(toRemove);
    }

    private void removeEvents(List<String> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (String pid : items) {
            Bonsai.d(tag, "removed pid:" + pid);
            eventsByPid.remove(pid);
        }
    }

    private String findPackageName(String source) {
        if (traceEntries == null) {
            return null;
        }
        for (DataRecord record : traceEntries) {
            if (source.contains(record.summary)) {
                return record.summary;
            }
        }
        return null;
    }

    private String getReasonLabel(int kind) {
        switch (kind) {
            case atLastKind:
                return "AtLastANR";
            case justNowKind:
                return "JustNowANR";
        }
        return "Unknown";
    }

    private boolean isKnownPackage(String pkg) {
        if (traceEntries == null) {
            return false;
        }
        for (DataRecord record : traceEntries) {
            if (record.summary.equals(pkg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Receives the detector's own eventsByPid map, not a copy, on the thread that ran run().
     */
    public interface AnrEventsListener {
        void onAnrEvents(Map<String, EventInfo> events);
    }
}
