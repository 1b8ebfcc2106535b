/*
 * Outputs only the message and the thread in brackets, for example hello [main]; timestamp,
 * severity, tag, throwable and args are ignored.
 */
package com.dordefen.bonsai.format;

import com.dordefen.bonsai.Severity;

public class LogcatFormatter extends Formatter {

    public LogcatFormatter() {
    }

    @Override
    protected String format(long timestamp, Severity severity, String tag, String text, String thread, Throwable e, Object... args) {
        return getBuffer().append(text).append(" [").append(thread).append("]").toString();
    }
}
