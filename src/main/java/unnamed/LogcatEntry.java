/*
 * Parses one logcat text line into date, time, priority, tag, pid and message, and converts the
 * yearless timestamp to epoch milliseconds with an inferred year. A line that does not match keeps
 * the raw text but leaves the parsed fields null and timeMillis at 0.
 */
package unnamed;

import com.dordefen.bonsai.Bonsai;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogcatEntry implements Serializable
{
  /**
   * Expects lines like "MM-dd HH:mm:ss.SSS P/tag( pid): message"; the greedy tag group runs up to
   * the last parenthesised pid.
   */
  private final Pattern LINE_PATTERN = Pattern.compile("(\\d\\d-\\d\\d)\\s+(\\d\\d:\\d\\d:\\d\\d\\.\\d\\d\\d)\\s+([VDIWEFS])/(.*)\\(\\s*(\\d+)\\s*\\)\\s*:\\s*(.*)");
  private final int GROUP_DATE = 1;
  private final int GROUP_TIME = 2;

  private final int GROUP_PRIORITY = 3;
  private final int GROUP_TAG = 4;
  private final int GROUP_PID = 5;
  private final int GROUP_MESSAGE = 6;

  private String priority;
  private String tag;
  private String pid;

  private String message;

  private String timestamp;
  private long timeMillis;

  private String line;

  /**
   * Matcher does not implement Serializable, so it is transient and null after deserialization.
   */
  private transient Matcher m;

  public LogcatEntry(String lineStr)
  {
    line = lineStr;
    m = LINE_PATTERN.matcher(lineStr);
    // find, not matches, so text before the date is allowed.
    if (m.find()) {
      timestamp = m.group(GROUP_DATE) + " " + m.group(GROUP_TIME);
      timeMillis = parseTime(timestamp);

      priority = m.group(GROUP_PRIORITY);
      tag = m.group(GROUP_TAG);
      pid = m.group(GROUP_PID);

      message = m.group(GROUP_MESSAGE);
    }

  }

  public String getMessage()
  {
    return message;
  }

  public String getPid()
  {
    return pid;
  }

  public String getTimestamp()
  {
    return timestamp;
  }

  public long getTimeMillis()
  {
    return timeMillis;
  }

  public String getLine()
  {
    return line;
  }

  /**
   * Set before the constructor body runs, like all instance initializers, so parseTime can use it
   * from there. The pattern has no year, so parsed dates start in 1970 until the year is set
   * below.
   */
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
  private final long noTime = -1;

  public long parseTime(String date)
  {
    long timeMillis = noTime;
    try {
      Date logEntryDate = dateFormat.parse(date);
      Calendar now = Calendar.getInstance();
      Calendar logDateTime = Calendar.getInstance();
      logDateTime.setTime(logEntryDate);

      // Log lines carry no year: the current year is used, except that a
      // December entry read in January belongs to the previous year.

      int yearOfLogEntry = now.get(Calendar.YEAR) - 1900;
      // Example: read in January of year Y, an entry dated 12-31 gives 11 - 0 = 11 and is placed
      // in Y - 1; a January entry read in December gives -11 but keeps Y, since the log month is
      // not December.
      int monthDifference = logDateTime.get(Calendar.MONTH) - now.get(Calendar.MONTH);
      boolean incorrectMonthDifference = java.lang.Math.abs(monthDifference) == 11;
      boolean isAtJanuaryOrDecemberOfCurrentYear = now.get(Calendar.MONTH) == Calendar.JANUARY || now.get(Calendar.MONTH) == Calendar.DECEMBER;

      // Shall update only when there's incorrect diff and
      // only change year if current month is January and log month is December
      boolean shallChangeYear = incorrectMonthDifference &&
              isAtJanuaryOrDecemberOfCurrentYear &&
              logDateTime.get(Calendar.MONTH) == Calendar.DECEMBER &&
              now.get(Calendar.MONTH) == Calendar.JANUARY;

      if (shallChangeYear) {
        yearOfLogEntry -= 1;
      }

      yearOfLogEntry += 1900;

      logDateTime.set(Calendar.YEAR, yearOfLogEntry);
      timeMillis = logDateTime.getTime().getTime();
    } catch(Exception ex) {
      Bonsai.e("LogcatInfo", "error", ex);
    }

    return timeMillis;
  }
}
