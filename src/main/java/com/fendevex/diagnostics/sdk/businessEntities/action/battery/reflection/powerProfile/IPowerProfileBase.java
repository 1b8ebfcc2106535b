/*
 * Contract for looking up an average power value by type, optionally per speed step.
 */
package com.fendevex.diagnostics.sdk.businessEntities.action.battery.reflection.powerProfile;

public interface IPowerProfileBase {
    Double getAveragePower(String type);

    Double getAveragePower(String type, int speedStep);
}
