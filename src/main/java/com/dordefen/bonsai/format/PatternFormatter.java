package com.dordefen.bonsai.format;

import com.dordefen.bonsai.Severity;
import com.dordefen.bonsai.utils.Utils;

import java.util.Date;

/**
 * This class parses a pattern string which is similar in functionality to the Log4j PatternLayout class.
 * Only to the most significant formatting options are implemented.
 * <p/>
 * Each conversion is a '%' followed by one conversion character:
 * <pre>
 * "%d | %p | %C: %m [%t]" // the default
 * </pre>
 * Supported conversion characters are d (date), p (priority), C (tag), m (message),
 * t (thread), T (throwable), i (host name) and % (a literal percent sign).
 */
public class PatternFormatter extends Formatter {

    /**
     * Expands to e.g. "01/02/2024 10:00:00.000 | E | MyTag: hi [main]" plus a line separator.
     */
    public static final String DEFAULT_PATTERN = "%d | %p | %C: %m [%t]";
    public static final char CONVERSION_CHAR_DATE = 'd';
    public static final char CONVERSION_CHAR_PRIORITY = 'p';
    public static final char CONVERSION_CHAR_CATEGORY = 'C';
    public static final char CONVERSION_CHAR_MESSAGE = 'm';
    public static final char CONVERSION_CHAR_THREAD = 't';
    public static final char CONVERSION_CHAR_THROWABLE = 'T';
    public static final char CONVERSION_CHAR_PERCENT = '%';
    public static final char CONVERSION_CHAR_CLIENT_ID = 'i';

    private String pattern = DEFAULT_PATTERN;

    /**
     * Create a new logging format specifier.
     *
     * @param pattern the pattern string to use
     */
    public PatternFormatter(String pattern) {
        setPattern(pattern);
    }

    /**
     * Formats a log entry according to the pattern.
     *
     * @param timestamp
     * @param severity
     * @param tag
     * @param text
     * @param thread
     * @param e
     * @param args
     * @return the formatted string
     */
    @Override
    protected String format(long timestamp, Severity severity, String tag, String text, String thread, Throwable e, Object... args) {
        StringBuilder buffer = getBuffer();

        // Literal text up to each '%' is copied, then the conversion character after it; i skips
        // both characters.
        for (int i = 0, len = pattern.length(); i < len; ) {
            int pos = pattern.indexOf("%", i);
            if (pos == -1)
                pos = len;
            if (pos > i)
                buffer.append(pattern, i, pos);
            if (pos + 1 < len)
                buffer.append(formatConversion(pattern.charAt(pos + 1), timestamp, severity, tag, text, thread, e));
            i = pos + 2;
        }
        // Every entry ends with a line separator, unlike the other formatters.
        return buffer.append(LINE_SEPARATOR).toString();
    }

    /**
     * Sets the pattern used for formatting.
     *
     * @param pattern the pattern string to set
     * @throws IllegalArgumentException if <tt>pattern == null</tt>.
     */
    public void setPattern(String pattern) throws IllegalArgumentException {
        if (pattern == null) {
            throw new IllegalArgumentException("pattern must not be null");
        }
        this.pattern = pattern;
    }

    private String formatConversion(char conversionChar, long timestamp, Severity severity, String tag, String text, String thread, Throwable e) {
        // Unknown conversion characters return null, which appends as the text "null".
        String result = null;

        switch (conversionChar) {
            case CONVERSION_CHAR_DATE:
                // A new Date each call, unlike the shared mDate in FileFormatter.
                result = formatDate(new Date(timestamp));
                break;

            case CONVERSION_CHAR_PERCENT:
                result = "%";
                break;

            case CONVERSION_CHAR_MESSAGE:
                result = text;
                break;

            case CONVERSION_CHAR_PRIORITY:
                result = severity.getTag();
                break;

            case CONVERSION_CHAR_THROWABLE:
                result = formatStackTraceString(e);
                break;

            case CONVERSION_CHAR_CATEGORY:
                result = tag;
                break;

            case CONVERSION_CHAR_THREAD:
                result = thread;
                break;

            case CONVERSION_CHAR_CLIENT_ID:
                result = Utils.getHostName();
        }

        return result;
    }
}
