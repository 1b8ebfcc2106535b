/*
 * Reads memory figures in kilobytes from /proc/meminfo by scanning its lines with FileCatCommand
 * and parsing the number after a label. Available RAM is MemFree plus Buffers plus Cached; total
 * RAM is MemTotal. Results are kept in static fields shared by both methods, so calls are not safe
 * to run on several threads at once.
 */
package unnamed;

import android.content.Context;

import com.dordefen.bonsai.Bonsai;

public class MemoryHelper {
    /**
     * Both figures use -1 for unknown or failed; resetting totalRam here makes the next
     * getTotalRam read the file again.
     */
    private static int availableRam = -1;
    private static int totalRam = -1;
    /**
     * Counts matched lines so the scan can stop after the third one.
     */
    private static int parsedLines = 0;

    /**
     * Example: MemFree 100000, Buffers 20000 and Cached 300000 give 420000. A line that fails to
     * parse is skipped, and an error from the command sets the result to -1.
     */
    public static long getAvailableRam(Context context){
        availableRam = -1;
        totalRam = -1;
        parsedLines = 0;

        FileCatCommand cmd = new FileCatCommand("/proc/meminfo") {
            @Override
            protected boolean onOutputLine(String line) {
                // Any line containing "Cached:" matches the last check, so the count reaches three
                // on the third matching line in file order.
                if (line.contains("MemFree:")) {
                    return parseMemFree(line);
                } else if (line.contains("Buffers:")) {
                    return parseBuffers(line);
                } else if (line.contains("Cached:")) {
                    return parseCached(line);
                }

                return false;
            }

            private boolean parseMemFree(String line){
                Bonsai.d("", "MemHelper.getAvialableRam(...).new CatCommand() {...}.parseNewLine() line: " + line);
                // Example: "MemFree:     123456 kB" leaves "123456 kB" after the label and trim,
                // and the text up to the first space is "123456".
                String temp = line.substring("MemFree:".length()).trim();
                String value = temp.substring(0, temp.indexOf(' '));
                try {
                    availableRam = Integer.valueOf(value);
                } catch (Throwable t) {
                    Bonsai.d("", "failed on command, /system/bin/cat /proc/meminfo, exception thrown ", t);
                }

                ++parsedLines;
                // Returns true, the same stop signal the MemTotal branch uses, once three values
                // have been read.
                return parsedLines >= 3;
            }

            private boolean parseBuffers(String line){
                Bonsai.d("", "MemHelper.getAvialableRam(...).new CatCommand() {...}.parseNewLine() line: " + line);
                String temp = line.substring("Buffers:".length()).trim();
                String value = temp.substring(0, temp.indexOf(' '));
                try {
                    // Adds to the MemFree value, so MemFree must come first in the file; if it
                    // failed to parse, the sum starts from -1.
                    availableRam += Integer.valueOf(value);
                } catch (Throwable t) {
                    Bonsai.d("", "failed on command, /system/bin/cat /proc/meminfo, exception thrown ", t);
                }

                ++parsedLines;
                return parsedLines >= 3;
            }

            private boolean parseCached(String line){
                Bonsai.d("", "MemHelper.getAvialableRam(...).new CatCommand() {...}.parseNewLine() line: " + line);
                String temp = line.substring("Cached:".length()).trim();
                String value = temp.substring(0, temp.indexOf(' '));
                try {
                    availableRam += Integer.valueOf(value);
                } catch (Throwable t) {
                    Bonsai.d("", "failed on command, /system/bin/cat /proc/meminfo, exception thrown ", t);
                }

                ++parsedLines;
                return parsedLines >= 3;
            }

            @Override
            protected void onExit(int exitCode) {

            }

            @Override
            protected void onError(String line) {
                // Any error line from the command marks the whole result unknown, even after some
                // values were read.
                availableRam = -1;
            }
        };

        cmd.run();
        return availableRam;
    }

    /**
     * Returns the cached value when known, so /proc/meminfo is read again only after a failure or
     * after getAvailableRam has reset the cache.
     */
    public static long getTotalRam(Context context) {
        if (totalRam != -1) {
            return totalRam;
        }

        FileCatCommand cmd = new FileCatCommand("/proc/meminfo") {
            @Override
            protected boolean onOutputLine(String line) {
                if (line.contains("MemTotal:")) {
                    String temp = line.substring("MemTotal:".length()).trim();
                    String value = temp.substring(0, temp.indexOf(' '));
                    try {
                        totalRam = Integer.valueOf(value);
                    } catch (Throwable t) {
                        Bonsai.d("", "failed on command, /system/bin/cat /proc/meminfo, exception thrown ", t);
                    }

                    return true; // Can stop cat now
                } else {
                    return false; // Keep looking
                }
            }

            @Override
            protected void onExit(int exitCode) {

            }

            @Override
            protected void onError(String line) {
                // An error line makes the total unknown, so the next call tries again.
                totalRam = -1;
            }
        };

        cmd.run();
        return totalRam;
    }
}
