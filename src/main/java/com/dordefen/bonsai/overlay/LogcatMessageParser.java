package com.dordefen.bonsai.overlay;

import com.dordefen.bonsai.Severity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses the output of "logcat -v long": each entry is a header line
 * "[ MM-DD HH:MM:SS.mmm PID: TID L/TAG ]" (newer logcats put the uid before the pid) followed by
 * its message lines and a blank line.
 */
public class LogcatMessageParser {

    private static final Pattern HEADER = Pattern.compile(
            "^\\[\\s+(\\S+\\s+\\S+)\\s+(?:\\S+\\s+)?(\\d+):\\s*(\\S+)\\s+([VDIWEAF])/(.*?)\\s*\\]$");

    public List<LogcatMessage> processLogLines(List<String> lines) {
        List<LogcatMessage> messages = new ArrayList<>();
        Matcher header = null;
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            Matcher next = HEADER.matcher(line);
            if (next.matches()) {
                add(messages, header, text);
                header = next;
                text.setLength(0);
            } else if (header != null && !line.isEmpty()) {
                text.append(text.length() == 0 ? "" : "\n").append(line);
            }
        }
        add(messages, header, text);
        return messages;
    }

    private static void add(List<LogcatMessage> messages, Matcher header, StringBuilder text) {
        if (header != null) {
            messages.add(new LogcatMessage(severity(header.group(4).charAt(0)), header.group(2),
                    header.group(3), header.group(5), header.group(1), text.toString()));
        }
    }

    private static Severity severity(char letter) {
        for (Severity severity : Severity.values()) {
            if (severity.getLetter() == letter) {
                return severity;
            }
        }
        // F (fatal) is the highest level logcat prints
        return Severity.ASSERT;
    }
}
