/*
 * Logcat settings: the logger starts at the Logcat severity level and formats through
 * LogcatFormatter, which prints no date, so the date settings have no effect on its output.
 */
package com.dordefen.bonsai.configurations;

import com.dordefen.bonsai.format.Formatter;
import com.dordefen.bonsai.format.LogcatFormatter;
import com.dordefen.bonsai.loggers.LoggerConstants;

/**
 * This configuration instance is used for configuring the Logcat logger.
 */
public class LogcatConfiguration extends AbstractConfiguration<LogcatConfiguration> {
    private final String tag = "LogcatConfiguration";

    @Override
    public void init() {
        severityLevel = LoggerConstants.LOGCAT_SEVERITY_LEVEL;
    }

    @Override
    Formatter createFormatter() {
        return new LogcatFormatter();
    }
}
