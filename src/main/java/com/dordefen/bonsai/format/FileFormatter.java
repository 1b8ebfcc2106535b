/*
 * Formats file log entries as text lines and as JSON records holding the date, severity, tag,
 * message, thread and, when a Throwable is given, its cause and stack trace. Both paths reset one
 * shared Date to the entry's timestamp before formatting it with the configured date format.
 */
package com.dordefen.bonsai.format;

import com.dordefen.bonsai.Severity;
import com.dordefen.bonsai.utils.FileUtils;
import com.dordefen.bonsai.utils.StringUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class FileFormatter extends Formatter {

    protected final Date mDate = new Date();

    @Override
    protected String format(long timestamp, Severity severity, String tag, String text, String thread, Throwable e, Object... args) {
        mDate.setTime(timestamp);

        StringBuilder stringBuilder = getBuffer();

        // The line reads date, severity tag in brackets, tag, colon, message, then the thread in
        // brackets; cause and stack lines follow only when there is a throwable.
        stringBuilder.append(StringUtils.format("%s [%5s] %s: %s [%s]",
                formatDate(mDate),
                severity.getTag(),
                tag,
                text,
                thread
        ));

        if (e != null) {
            stringBuilder.append(LINE_SEPARATOR)
                    .append(CAUSE).append(": ").append(e.getCause()).append(LINE_SEPARATOR)
                    .append(STACK).append(": ").append(formatStackTraceString(e));
        }

        return stringBuilder.toString();
    }

    @Override
    public JSONObject formatJson(long timestamp, Severity severity, String tag, String text, String thread, Throwable e) throws JSONException {
        mDate.setTime(timestamp);

        // Thread, tag and message, already put by the parent, are written again under the same
        // keys, then the date and level are added.
        JSONObject jsonObject = super.formatJson(timestamp, severity, tag, text, thread, e)
                .put(TIMESTAMP, formatDate(mDate))
                .put(THREAD, thread)
                .put(LEVEL, severity)
                .put(TAG, tag)
                .put(MESSAGE, text);

        if (e != null) {
            // JSONObject removes a key whose value is null, so a throwable without a cause leaves
            // no cause entry.
            jsonObject.put(CAUSE, e.getCause())
                    .put(STACK, formatStackTraceString(e));
        }

        return jsonObject;
    }

    @Override
    public String formatHeader(Object... args) {
        // A header passed as the first argument wins; with no arguments the default file header is
        // used. In both cases the line separator is appended.
        return (args == null || args.length <= 0) ?
                FileUtils.generateDefaultFileHeader() + LINE_SEPARATOR :
                args[0].toString() + LINE_SEPARATOR;
    }
}
