package com.fendevex.shindan.proCare.layers.network.data;

/**
 * Asks the session server, on "startSession", to start the session of this login on this device.
 */
public class StartOnlineSessionCommand {
    public String diagnosticId;
    public String deviceId;

    public StartOnlineSessionCommand(String diagnosticId, String deviceId) {
        this.diagnosticId = diagnosticId;
        this.deviceId = deviceId;
    }
}
