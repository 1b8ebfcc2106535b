/*
 * Base event record shared by the ANR and crash subclasses. Type, timestamp, message and title are
 * stored as given. Details and source are first passed through ProcessesHelper and stored as an
 * app label and a package version. Two StringBuilders let callers collect details and source text
 * piece by piece; they are kept apart from the details and source fields, and nothing here copies
 * one into the other.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;

public class AppEvent implements CrashEventSet, EventInfo, Serializable {

    private String eventType;
    private long timestamp;
    private String message;
    private String title;
    private String details;
    private String source;

    private StringBuilder detailsBuffer = new StringBuilder();
    private StringBuilder sourceBuffer = new StringBuilder();

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        // The argument is looked up with getAppLabel, and the label is stored in place of the
        // argument. A null or empty label is stored as "Unknown".
        String appName = ProcessesHelper.getAppLabel(details);
        this.details = TextUtils.isEmpty(appName) ? "Unknown" : appName;
    }

    @Override
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        // Stores the version string returned for the given value, not the value itself.
        this.source = ProcessesHelper.getPackageVersion(source);
    }

    /**
     * Returns the live builder, so anything a caller appends shows up in later reads and appends.
     */
    public StringBuilder getDetailsBuffer() {
        return detailsBuffer;
    }

    public StringBuilder getSourceBuffer() {
        return sourceBuffer;
    }

    public void appendSource(String source, boolean addWhiteSpace) {
        // Each piece is trimmed before it is appended, and a null piece throws
        // NullPointerException. For example, appendSource("  abc ", true) followed by
        // appendSource("def", false) leaves "abc def".
        sourceBuffer.append(source.trim());
        if(addWhiteSpace) {
            sourceBuffer.append(" ");
        }
    }

    public void appendDetails(String details, boolean addWhiteSpace) {
        detailsBuffer.append(details.trim());
        if(addWhiteSpace) {
            detailsBuffer.append(" ");
        }
    }
}
