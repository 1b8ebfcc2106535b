/*
 * Immutable value for one parsed log entry: level, process and thread ids, tag, time and text. The
 * constructor normalizes the thread id to a decimal string, and toString renders the row text.
 */
package com.dordefen.bonsai.overlay;

import com.dordefen.bonsai.Severity;

public final class LogcatMessage {

    private final Severity logLevel;
    private final String pid;
    private final String tid;
    private final String tag;
    private final String time;
    private final String message;

    public LogcatMessage(Severity logLevel, String pid, String tid, String tag, String time, String message) {
        super();
        this.logLevel = logLevel;
        this.pid = pid;
        this.tag = tag;
        this.time = time;
        this.message = message;
        // tid may not be a valid number; fall back to -1
        long validatedIdTid = -1;
        try {
            // Long.decode accepts decimal, 0x or # hex and leading-zero octal, so " 0x1f " becomes
            // "31" and "abc" stays -1. A null tid throws NullPointerException, which this catch
            // does not handle.
            validatedIdTid = Long.decode(tid.trim());
        } catch (NumberFormatException e) {
            // not a valid value
        }
        this.tid = Long.toString(validatedIdTid);
    }

    public Severity getLogLevel() {
        return logLevel;
    }

    public String getPid() {
        return pid;
    }

    public String getTid() {
        return tid;
    }

    public String getTag() {
        return tag;
    }

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // The format is time, a space, the level letter, a slash, the tag, the tid in parentheses,
        // then ": " and the message.
        return time + " " +
                logLevel.getLetter() +
                "/" +
                tag +
                "(" +
                tid +
                "): " +
                message;
    }
}
