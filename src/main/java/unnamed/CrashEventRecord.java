/*
 * Crash event built on AppEvent. It gets type "Crash" plus the given timestamp, log message and
 * crash log, and the crash name and trace are set afterwards.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;

public class CrashEventRecord extends AppEvent implements Serializable {

    private String crashName;
    private String crashLog;
    private String crashTrace;

    public CrashEventRecord(long timestamp, String logMessage, String crashLog) {
        setEventType("Crash");
        setTimestamp(timestamp);
        setMessage(logMessage);
        setCrashLog(crashLog);
    }

    public String getCrashName() {
        return crashName;
    }

    public void setCrashName(String crashName) {
        // A null or empty name is stored as "Unknown", so getCrashName can return null only before
        // the first call here.
        this.crashName = TextUtils.isEmpty(crashName)? "Unknown" : crashName;
    }

    public String getCrashLog() {
        return crashLog;
    }

    public void setCrashLog(String crashLog) {
        this.crashLog = crashLog;
    }

    public String getCrashTrace() {
        return crashTrace;
    }

    public void setCrashTrace(String crashTrace) {
        this.crashTrace = crashTrace;
    }
}
