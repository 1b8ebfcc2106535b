package com.velviria.medialibrary.config;

import com.dordefen.bonsai.Severity;

/**
 * Static config of the media library.
 */
public class Config {
    public static final Severity Logger_Severity = Severity.DEBUG;
}
