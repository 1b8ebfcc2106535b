package com.dordefen.bonsai.loggers;

import com.dordefen.bonsai.Severity;

/**
 * Constant definitions used by the different {@link ILog} implementations.
 *
 * @see ILog
 */
public class LoggerConstants {
    // ------------------------------------------------------ //
    // --------------------- IMPORTANT -------------------- //
    // ---------------------------------------------------- //
    // - Do NOT change values without testing impacts first - //
    // ----------------------------------------------- ----- //
    // ----------------------------------------------- --- //

    /**
     * Default log tag.
     */
    public static final String GENERAL_TAG = "Bonsai";

    /**
     * Default date format.
     */
    public static final String GENERAL_DATE_FORMAT = "dd/MM/yyyy HH:mm:ss.SSS";

    /**
     * Severity levels for log filtering.
     */
    public static Severity GENERAL_SEVERITY_LEVEL = Severity.VERBOSE,
            LOGCAT_SEVERITY_LEVEL = Severity.VERBOSE,
            FILE_SEVERITY_LEVEL = Severity.INFO,
            OVERLAY_SEVERITY_LEVEL = Severity.INFO;

    /**
     * Default prefix for log file names.
     */
    public static final String FILE_PREFIX = "bonsai";

    /**
     * Default Log extension (file extension). A dot is implied before extension.
     */
    public static final String FILE_EXTENSION = "log";

    /**
     * Default main folder where log files are going to be kept.
     */
    public static final String FILE_FOLDER_NAME = "/bonsai/";

    /**
     * Default delimiter between lines.
     */
    public static final String FILE_NEW_LINE_DELIMITER = "\n";

    /**
     * Default size limit of each log file in kilo bytes.
     */
    public static final int FILE_SIZE_LIMIT_KB = 1024;

    /**
     * The maximum of files admitted.
     */
    public static final int FILE_SIZE_AMOUNT_LIMIT = 10;

    /**
     * Default file delete policy flag.
     */
    public static final boolean FILE_DELETE_FILE_POLICY_ENABLED = false;

    /**
     * Default stack depth.
     */
    public static final int GENERAL_STACK_DEPTH = 5;
}
