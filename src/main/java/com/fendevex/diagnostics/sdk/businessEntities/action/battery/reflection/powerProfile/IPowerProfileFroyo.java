/*
 * Adds a single overall speed-step count to the base power-profile lookup.
 */
package com.fendevex.diagnostics.sdk.businessEntities.action.battery.reflection.powerProfile;

public interface IPowerProfileFroyo extends IPowerProfileBase {
    Integer getNumSpeedSteps();
}
