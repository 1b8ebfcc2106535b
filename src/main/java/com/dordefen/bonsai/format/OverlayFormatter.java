/*
 * Formats an entry as one line: upper-cased severity tag, slash, tag, colon, message and the
 * thread in brackets; timestamp, throwable and args are not used.
 */
package com.dordefen.bonsai.format;

import com.dordefen.bonsai.Severity;

public class OverlayFormatter extends Formatter {

    public OverlayFormatter() {
    }

    @Override
    protected String format(long timestamp, Severity severity, String tag, String text, String thread, Throwable e, Object... args) {
        StringBuilder buffer = getBuffer();

        buffer.append(severity.getTag().toUpperCase()).append("/")
                .append(tag).append(": ").append(text)
                .append(" [").append(thread).append("]").toString();

        return buffer.toString();
    }
}
