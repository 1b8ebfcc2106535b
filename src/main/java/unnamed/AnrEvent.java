/*
 * Models an application-not-responding event. The constructor tags it as type "ANR", stores the
 * process name and reason, joins the date and time strings into the message, and parses that
 * message into an epoch-millisecond timestamp. Callers fill in the trace and the handled and
 * reported flags later through the setters.
 */
package unnamed;

import com.dordefen.bonsai.Bonsai;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AnrEvent extends AppEvent implements Serializable {
    private String anrTrace;
    private final long eventTime = -1;
    private String processName;
    private String reason;
    private boolean handled;
    private boolean reported;
    /**
     * The pattern expects a date and a time separated by one space, which is why the constructor
     * joins eventDate and eventTime with a single space before parsing.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public AnrEvent(String processName, String reason, String eventDate, String eventTime) {
        setEventType("ANR");
        this.processName = processName;
        this.reason = reason;
        setMessage(eventDate + " " + eventTime);
        // The timestamp is -1 when the joined text does not match the pattern.
        setTimestamp(parseTimestamp(getMessage()));
        handled = false;
    }

    public String getAnrTrace() {
        return anrTrace;
    }

    public void setAnrTrace(String anrTrace) {
        this.anrTrace = anrTrace;
    }

    public String getProcessName() {
        return processName;
    }

    public String getReason() {
        return reason;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    private long parseTimestamp(String eventTimestampString) {
        // Starts at -1 and stays there if parsing fails. The ParseException is logged, not
        // rethrown, so construction still succeeds.
        long timestamp = -1;

        try {
            Date date = dateFormat.parse(eventTimestampString);
            timestamp = date.getTime();
        } catch (ParseException e) {
            Bonsai.e("ANREvent", "error", e);
        }

        return timestamp;
    }
}
