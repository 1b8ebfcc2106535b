/*
 * Declares the methods every logger here implements. There are six groups, named d, e, i, v, w and
 * wtf, and each call takes a timestamp, a Severity, a tag, a prefix and a fifth string. Each group
 * has a plain form, a varargs form and a Throwable form. The shown implementations pass the fifth
 * string to their Formatter in its message position and then write the formatted line to their own
 * output.
 */
package com.dordefen.bonsai.loggers;

import com.dordefen.bonsai.Severity;

public interface ILog {
    /**
     * The same three overloads are repeated in every group, in the same order: the plain form,
     * then the varargs form for format arguments, then the Throwable form.
     */
    void d(long timestamp, Severity severity, String tag, String prefix, String packageName);
    void d(long timestamp, Severity severity, String tag, String prefix, String packageName, Object... args);
    void d(long timestamp, Severity severity, String tag, String prefix, String packageName, Throwable trowable);

    void e(long timestamp, Severity severity, String tag, String prefix, String packageName);
    void e(long timestamp, Severity severity, String tag, String prefix, String packageName, Object... args);
    void e(long timestamp, Severity severity, String tag, String prefix, String packageName, Throwable trowable);

    void i(long timestamp, Severity severity, String tag, String prefix, String packageName);
    void i(long timestamp, Severity severity, String tag, String prefix, String packageName, Object... args);
    void i(long timestamp, Severity severity, String tag, String prefix, String packageName, Throwable trowable);

    void v(long timestamp, Severity severity, String tag, String prefix, String packageName);
    void v(long timestamp, Severity severity, String tag, String prefix, String packageName, Object... args);
    void v(long timestamp, Severity severity, String tag, String prefix, String packageName, Throwable trowable);

    void w(long timestamp, Severity severity, String tag, String prefix, String packageName);
    void w(long timestamp, Severity severity, String tag, String prefix, String packageName, Object... args);
    void w(long timestamp, Severity severity, String tag, String prefix, String packageName, Throwable trowable);
    /**
     * Only w and wtf have this extra form, which has no fifth string. Both shown implementations
     * call the formatter with the tag twice and move the prefix into the message position.
     */
    void w(long timestamp, Severity severity, String tag, String prefix, Throwable throwable);

    void wtf(long timestamp, Severity severity, String tag, String prefix, String packageName);
    void wtf(long timestamp, Severity severity, String tag, String prefix, String packageName, Object... args);
    void wtf(long timestamp, Severity severity, String tag, String prefix, String packageName, Throwable trowable);
    void wtf(long timestamp, Severity severity, String tag, String prefix, Throwable throwable);
}
