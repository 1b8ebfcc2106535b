package com.dordefen.bonsai.format;

import android.util.Log;

import com.dordefen.bonsai.Severity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the functionality of formatting a log. This is done by calling the one of the "format" methods.
 * Sub classes implement {@link #format(long, Severity, String, String, String, Throwable, Object...)} to provide the formatted text.
 * Use the {@link #getBuffer()} method to get an empty string buffer, it's more efficient. Sub classes can also provide a formatted JSON object from the log.
 * Default implementation of {@link #formatJson(long, Severity, String, String, String, Throwable)} makes
 * a {@link JSONObject} which contains the thread, tag and message fields.
 */
public abstract class Formatter {

    /**
     * Platform-dependent, so output split on "\n" may differ from the PatternFormatter line
     * ending.
     */
    protected static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Shared by every formatter without its own format; SimpleDateFormat is not thread-safe.
     */
    protected static final DateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");

    public final String TIMESTAMP = "date";
    public final String LEVEL = "level";
    public final String TAG = "tag";
    /**
     * The JSON key is spelled "massage", and readers of the JSON must use it.
     */
    public final String MESSAGE = "massage";
    public final String THREAD = "thread";
    public final String CAUSE = "cause";
    public final String STACK = "stack";

    /**
     * One buffer per instance, reused across calls, so a formatter must not be used from two
     * threads at once.
     */
    private final StringBuilder buffer;
    private DateFormat dateFormat;

    public Formatter() {
        dateFormat = DEFAULT_DATE_FORMAT;
        buffer = new StringBuilder(256);
    }

    protected StringBuilder getBuffer() {
        // Clears content while keeping capacity, so the returned builder is always empty.
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
        return buffer;
    }

    public String format(long timestamp, Severity severity, String tag, String text, String thread) {
        // Casting null to Object[] passes a null array rather than an array holding one null.
        return format(timestamp, severity, tag, text, thread, (Throwable) null, (Object[]) null);
    }

    public String format(long timestamp, Severity severity, String tag, String text, String thread, Throwable e) {
        return format(timestamp, severity, tag, text, thread, e, (Object[]) null);
    }

    public String format(long timestamp, Severity severity, String tag, String text, String thread, Object... args) {
        return format(timestamp, severity, tag, text, thread, null, args);
    }

    protected abstract String format(long timestamp, Severity severity, String tag, String text, String thread, Throwable e, Object... args);

    public JSONObject formatJson(long timestamp, Severity severity, String tag, String text, String thread) throws JSONException {
        return formatJson(timestamp, severity, tag, text, thread, null);
    }

    /**
     * The throwable and timestamp are ignored here; subclasses add them.
     */
    public JSONObject formatJson(long timestamp, Severity severity, String tag, String text, String thread, Throwable e) throws JSONException {
        return new JSONObject()
                .put(THREAD, thread)
                .put(TAG, tag)
                .put(MESSAGE, text);
    }

    public String formatHeader(Object... args) {
        return "";
    }

    public String formatFooter(Object... args) {
        return "";
    }

    public void setDateFormat(DateFormat dateFormat) {
        // Null is ignored so formatDate always has a format.
        if (dateFormat != null) {
            this.dateFormat = dateFormat;
        }
    }

    protected String formatDate(Date date) {
        return dateFormat.format(date);
    }

    protected String formatStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
