/*
 * Writes file logs as one HTML table. formatHeader opens the document and writes the column
 * headings, each entry becomes a five-cell row, and formatFooter closes the table, so the header
 * must come before the rows and the footer after them. Tag, message and stack trace are
 * HTML-escaped, and every cell's font color follows the entry's severity.
 */
package com.dordefen.bonsai.format;

import android.text.TextUtils;

import com.dordefen.bonsai.Severity;
import com.dordefen.bonsai.utils.StringUtils;

public class HtmlFileFormatter extends FileFormatter {

    @Override
    protected String format(long timestamp, Severity severity, String tag, String text, String thread, Throwable e, Object... args) {
        mDate.setTime(timestamp);
        StringBuilder buffer = getBuffer();

        // Cells follow the header order Level, Time, Tag, Message, Error, and each #color
        // placeholder is then replaced with the value from colorForSeverity.
        buffer.append(StringUtils.format(
                "<tr><td><font color=\"#color\">%s</font></td><td><font color=\"#color\">%s</font></td><td><font color=\"#color\">%s</font></td><td><font color=\"#color\">%s</font></td><td><font color=\"#color\">%s</font></td></tr>",
                severity.getTag(),
                formatDate(mDate),
                htmlEncode(tag),
                htmlEncode(text),
                formatStackTraceString(e)

        ).replaceAll("#color", colorForSeverity(severity)));

        return buffer.toString();
    }

    @Override
    public String formatHeader(Object... args) {
        return "<!DOCTYPE html><html><head><style>table,th,td\t{border:1px solid black;border-collapse:collapse;gravity:center}</style></head><body><table cellpadding=\"5\"><tbody><tr><th bgcolor=\"#2196F3\">Level</th><th bgcolor=\"#2196F3\">Time</th><th bgcolor=\"#2196F3\">Tag</th><th bgcolor=\"#2196F3\">Message</th><th bgcolor=\"#2196F3\">Error</th></tr>";
    }

    @Override
    public String formatFooter(Object... args) {
        return "</tbody></table></body></html>";
    }

    @Override
    protected String formatStackTraceString(Throwable throwable) {
        // Log.getStackTraceString returns an empty string for a null throwable, so an entry
        // without one gets an empty Error cell. Line separators become break tags after escaping,
        // so the tags themselves are not escaped.
        String stackTraceString = htmlEncode(super.formatStackTraceString(throwable));
        stackTraceString = stackTraceString.replaceAll(LINE_SEPARATOR, "</br>");
        return stackTraceString;
    }

    private static String htmlEncode(String value) {
        // A null value is returned as null and never reaches TextUtils.htmlEncode.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    private String colorForSeverity(Severity severity) {
        String colorStr;

        switch (severity) {
            case ERROR:
                colorStr = "#FA1100";
                break;

            case DEBUG:
                colorStr = "#39379B";
                break;

            case INFO:
                colorStr = "#1B8000";
                break;

            case WARN:
                colorStr = "#FB9700";
                break;

            // Any severity without its own case falls back to this default color.
            default:
                colorStr = "#000000";
        }

        return colorStr;
    }
}
