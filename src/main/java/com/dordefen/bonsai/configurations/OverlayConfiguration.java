/*
 * Overlay settings: the logger starts at the overlay severity level and formats entries as
 * severity/tag: message [thread] through OverlayFormatter, which receives no date format.
 */
package com.dordefen.bonsai.configurations;

import com.dordefen.bonsai.format.Formatter;
import com.dordefen.bonsai.format.OverlayFormatter;
import com.dordefen.bonsai.loggers.LoggerConstants;

/**
 * This configuration instance is used for configuring the Overlay logger.
 */
public class OverlayConfiguration extends AbstractConfiguration<OverlayConfiguration> {

    @Override
    public void init() {
        severityLevel = LoggerConstants.OVERLAY_SEVERITY_LEVEL;
    }

    @Override
    Formatter createFormatter() {
        return new OverlayFormatter();
    }
}
