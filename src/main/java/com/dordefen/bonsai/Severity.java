package com.dordefen.bonsai;

import android.util.Log;

/**
 * Log severities in ascending order; the level is android.util.Log's priority.
 */
public enum Severity {
    VERBOSE(Log.VERBOSE, "verbose", 'V'),
    DEBUG(Log.DEBUG, "debug", 'D'),
    INFO(Log.INFO, "info", 'I'),
    WARN(Log.WARN, "warn", 'W'),
    ERROR(Log.ERROR, "error", 'E'),
    ASSERT(Log.ASSERT, "assert", 'A');

    private final int level;
    private final String tag;
    private final char letter;

    Severity(int level, String tag, char letter) {
        this.level = level;
        this.tag = tag;
        this.letter = letter;
    }

    public int getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public char getLetter() {
        return letter;
    }
}
