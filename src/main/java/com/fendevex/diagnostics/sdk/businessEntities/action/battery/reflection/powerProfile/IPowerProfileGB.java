/*
 * Adds battery capacity on top of the speed-step power-profile contract.
 */
package com.fendevex.diagnostics.sdk.businessEntities.action.battery.reflection.powerProfile;

public interface IPowerProfileGB extends IPowerProfileFroyo {
    Double getBatteryCapacity();
}
