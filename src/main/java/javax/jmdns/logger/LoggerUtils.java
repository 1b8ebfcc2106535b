package javax.jmdns.logger;

import org.a.b_2;
import org.a.c_2;

public class LoggerUtils {

	private static final String ANDROID_UTIL_LOG_CLASS = "android.util.log";

	/**
	 * Falls back to StandardOutputLogger if the class lookup fails. Any other Throwable is printed
	 * and null is returned.
	 */
	public static b_2 getLogger(String name) {
		b_2 logger = null;

		try {
			Class.forName(ANDROID_UTIL_LOG_CLASS);
			logger = c_2.a(name);
		} catch (ClassNotFoundException e) {
			logger = new StandardOutputLogger();
		} catch (Throwable throwable) {
			System.out.println("general throwable thrown!\n" + throwable);
		}
		return logger;
	}
}
