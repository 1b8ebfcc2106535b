/*
 * Static logging facade. init binds the application context once and creates the LoggerDelegator
 * that every log call forwards to. Each level method stamps the message with a timestamp, a
 * severity and thread info before delegating. Loggers are registered through addLogger and looked
 * up by id or by class on the same delegator. Until init has run, every log call is dropped
 * without notice, because each one checks hasBeenInitialized first.
 */
package com.dordefen.bonsai;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dordefen.bonsai.loggers.AbstractLogger;
import com.dordefen.bonsai.loggers.LoggerDelegator;
import com.dordefen.bonsai.utils.Utils;

public class Bonsai {

    private final String tag = "Bonsai";
	
	/**
	 * Only the application context is stored here, never the exact context passed to init.
	 */
	@SuppressLint("StaticFieldLeak")
	private static Context appContext = null;

	public static int mLogUniqueId = 0;
	
	private static LoggerDelegator loggerDelegator;

	/**
	 * Calling init again for the same application does nothing, while a different application
	 * context throws InitializationException.
	 */
	public static void init(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("context must not be null");
		}
		// Compares by reference against the application context of the new context.
		if (appContext != null && appContext != context.getApplicationContext()) {
			throw new InitializationException("init should be called with the same app context.");
		}
		if(appContext == null) {
			// This new delegator replaces any that addLogger created earlier, so loggers added
			// before init are lost; call init first.
			loggerDelegator = new LoggerDelegator();
			appContext = context.getApplicationContext();
		}
	}
	
	public static Context getContext() {
		return appContext;
	}
	
	public static boolean hasBeenInitialized() {
		return appContext != null ;
	}

	/**
	 * Creates the delegator on demand so loggers can be added before init, though init then
	 * replaces it; returns the logger's own id for later getLogger lookups.
	 */
	public static int addLogger(AbstractLogger logger) {
		if(loggerDelegator == null) {
			loggerDelegator = new LoggerDelegator();
		}
		loggerDelegator.addConsumer(logger);
		return logger.getUniqueID();
	}
	
	/**
	 * Needs init or addLogger to have run first, because loggerDelegator is null until then and
	 * this call would throw NullPointerException.
	 */
	public static boolean containsLogger(Class<?> loggerClass) {
		return loggerDelegator.containsConsumerType(loggerClass);
	}
	
	/**
	 * Same precondition as containsLogger.
	 */
	public static AbstractLogger getLogger(int id) {
		return loggerDelegator.getConsumer(id);
	}

	/**
	 * Like every level method below, does nothing before init and passes the timestamp, severity,
	 * tag, message and thread info to the delegator.
	 */
	public static void d(String tag, String msg) {
		if (hasBeenInitialized()) {
			loggerDelegator.d(Utils.getTimestamp(),
					Severity.DEBUG, tag, msg, Utils.getThreadInfo());
		}
	}

	/**
	 * The format string and args go to the delegator unformatted.
	 */
	public static void d(String tag, String msgFormat, Object... args) {
		if (hasBeenInitialized()) {
			loggerDelegator.d(Utils.getTimestamp(),
					Severity.DEBUG, tag, msgFormat, Utils.getThreadInfo(), args);
		}

	}

	public static void d(String tag, String msg, Throwable tr) {
		if (hasBeenInitialized()) {
			loggerDelegator.d(Utils.getTimestamp(),
					Severity.DEBUG, tag, msg, Utils.getThreadInfo(), tr);
		}
	}

	public static void e(String tag, String msg) {
		if (hasBeenInitialized()) {
			loggerDelegator.e(Utils.getTimestamp(),
					Severity.ERROR, tag, msg, Utils.getThreadInfo());
		}
	}

	public static void e(String tag, String msgFormat, Object... args) {
		if (hasBeenInitialized()) {
			loggerDelegator.e(Utils.getTimestamp(),
					Severity.ERROR, tag, msgFormat, Utils.getThreadInfo(), args);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (hasBeenInitialized()) {
			loggerDelegator.e(Utils.getTimestamp(),
					Severity.ERROR, tag, msg, Utils.getThreadInfo(), tr);
		}
	}

	public static void i(String tag, String msg) {
		if (hasBeenInitialized()) {
			loggerDelegator.i(Utils.getTimestamp(),
					Severity.INFO, tag, msg, Utils.getThreadInfo());
		}
	}

	public static void i(String tag, String msgFormat, Object... args) {
		if (hasBeenInitialized()) {
			loggerDelegator.i(Utils.getTimestamp(),
					Severity.INFO, tag, msgFormat, Utils.getThreadInfo(), args);
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (hasBeenInitialized()) {
			loggerDelegator.i(Utils.getTimestamp(),
					Severity.INFO, tag, msg, Utils.getThreadInfo(), tr);
		}
	}

	public static void v(String tag, String msg) {
		if (hasBeenInitialized()) {
			loggerDelegator.v(Utils.getTimestamp(),
					Severity.VERBOSE, tag, msg, Utils.getThreadInfo());
		}
	}

	public static void v(String tag, String msgFormat, Object... args) {
		if (hasBeenInitialized()) {
			loggerDelegator.v(Utils.getTimestamp(),
					Severity.VERBOSE, tag, msgFormat, Utils.getThreadInfo(), args);
		}
	}

	public static void v(String tag, String msg, Throwable tr) {
		if (hasBeenInitialized()) {
			loggerDelegator.v(Utils.getTimestamp(),
					Severity.VERBOSE, tag, msg, Utils.getThreadInfo(), tr);
		}
	}

	public static void w(String tag, String msg) {
		if (hasBeenInitialized()) {
			loggerDelegator.w(Utils.getTimestamp(),
					Severity.WARN, tag, msg, Utils.getThreadInfo());
		}
	}

	public static void w(String tag, String msgFormat, Object... args) {
		if (hasBeenInitialized()) {
			loggerDelegator.w(Utils.getTimestamp(),
					Severity.WARN, tag, msgFormat, Utils.getThreadInfo(), args);
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (hasBeenInitialized()) {
			loggerDelegator.w(Utils.getTimestamp(),
					Severity.WARN, tag, msg, Utils.getThreadInfo(), tr);
		}
	}
	
	/**
	 * This overload has no message; only the tag, thread info and the throwable reach the
	 * delegator.
	 */
	public static void w(String tag, Throwable tr) {
		if (hasBeenInitialized()) {
			loggerDelegator.w(Utils.getTimestamp(),
					Severity.WARN, tag, Utils.getThreadInfo(), tr);
		}
	}

	/**
	 * The wtf methods all log at Severity.ASSERT.
	 */
	public static void wtf(String tag, String msg) {
		if (hasBeenInitialized()) {
			loggerDelegator.wtf(Utils.getTimestamp(),
					Severity.ASSERT, tag, msg, Utils.getThreadInfo());
		}
	}

	public static void wtf(String tag, String msgFormat, Object... args) {
		if (hasBeenInitialized()) {
			loggerDelegator.wtf(Utils.getTimestamp(),
					Severity.ASSERT, tag, msgFormat, Utils.getThreadInfo(), args);
		}
	}

	public static void wtf(String tag, String msg, Throwable tr) {
		if (hasBeenInitialized()) {
			loggerDelegator.wtf(Utils.getTimestamp(),
					Severity.ASSERT, tag, msg, Utils.getThreadInfo(), tr);
		}
	}

	/**
	 * Message-less form, like w(tag, tr).
	 */
	public static void wtf(String tag, Throwable tr) {
		if (hasBeenInitialized()) {
			loggerDelegator.wtf(Utils.getTimestamp(),
					Severity.ASSERT, tag, Utils.getThreadInfo(), tr);
		}
	}

}
