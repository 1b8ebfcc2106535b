/*
 * Returns an SLF4J logger when the named class loads, otherwise a StandardOutputLogger.
 */
package javax.jmdns.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggerUtils {

	private static final String ANDROID_UTIL_LOG_CLASS = "android.util.log";

	public static Logger getLogger(String name) {
		Logger logger = null;

		try {
			Class.forName(ANDROID_UTIL_LOG_CLASS);
			logger = LoggerFactory.getLogger(name);
		} catch (ClassNotFoundException e) {
			// Fallback when the class is absent from the classpath.
			logger = new StandardOutputLogger();
		} catch (Throwable throwable) {
			System.out.println("general throwable thrown!\n" + throwable);
		}
		return logger;
	}
}
