package javax.jmdns.logger;

import org.slf4j.helpers.MarkerIgnoringBase;
import org.slf4j.helpers.MessageFormatter;

/**
 * slf4j logger that prints every level to standard output; used where android.util.Log is not
 * available.
 */
public class StandardOutputLogger extends MarkerIgnoringBase {

	private void print(String level, String format, Object[] args, Throwable t) {
		System.out.println(level + " " + MessageFormatter.arrayFormat(format, args).getMessage());
		if (t != null) {
			t.printStackTrace(System.out);
		}
	}

	@Override public boolean isTraceEnabled() { return true; }
	@Override public void trace(String msg) { print("TRACE", msg, null, null); }
	@Override public void trace(String format, Object arg) { print("TRACE", format, new Object[]{arg}, null); }
	@Override public void trace(String format, Object arg1, Object arg2) { print("TRACE", format, new Object[]{arg1, arg2}, null); }
	@Override public void trace(String format, Object... arguments) { print("TRACE", format, arguments, null); }
	@Override public void trace(String msg, Throwable t) { print("TRACE", msg, null, t); }

	@Override public boolean isDebugEnabled() { return true; }
	@Override public void debug(String msg) { print("DEBUG", msg, null, null); }
	@Override public void debug(String format, Object arg) { print("DEBUG", format, new Object[]{arg}, null); }
	@Override public void debug(String format, Object arg1, Object arg2) { print("DEBUG", format, new Object[]{arg1, arg2}, null); }
	@Override public void debug(String format, Object... arguments) { print("DEBUG", format, arguments, null); }
	@Override public void debug(String msg, Throwable t) { print("DEBUG", msg, null, t); }

	@Override public boolean isInfoEnabled() { return true; }
	@Override public void info(String msg) { print("INFO", msg, null, null); }
	@Override public void info(String format, Object arg) { print("INFO", format, new Object[]{arg}, null); }
	@Override public void info(String format, Object arg1, Object arg2) { print("INFO", format, new Object[]{arg1, arg2}, null); }
	@Override public void info(String format, Object... arguments) { print("INFO", format, arguments, null); }
	@Override public void info(String msg, Throwable t) { print("INFO", msg, null, t); }

	@Override public boolean isWarnEnabled() { return true; }
	@Override public void warn(String msg) { print("WARN", msg, null, null); }
	@Override public void warn(String format, Object arg) { print("WARN", format, new Object[]{arg}, null); }
	@Override public void warn(String format, Object arg1, Object arg2) { print("WARN", format, new Object[]{arg1, arg2}, null); }
	@Override public void warn(String format, Object... arguments) { print("WARN", format, arguments, null); }
	@Override public void warn(String msg, Throwable t) { print("WARN", msg, null, t); }

	@Override public boolean isErrorEnabled() { return true; }
	@Override public void error(String msg) { print("ERROR", msg, null, null); }
	@Override public void error(String format, Object arg) { print("ERROR", format, new Object[]{arg}, null); }
	@Override public void error(String format, Object arg1, Object arg2) { print("ERROR", format, new Object[]{arg1, arg2}, null); }
	@Override public void error(String format, Object... arguments) { print("ERROR", format, arguments, null); }
	@Override public void error(String msg, Throwable t) { print("ERROR", msg, null, t); }
}
