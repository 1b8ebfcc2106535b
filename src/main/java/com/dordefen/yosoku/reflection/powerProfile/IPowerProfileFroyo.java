/*
 * Lists profile methods matched by name and parameters: two average-power lookups and a speed-step
 * count.
 */
package com.dordefen.yosoku.reflection.powerProfile;

public interface IPowerProfileFroyo {

  Double getAveragePower(String componentType);

  Double getAveragePower(String componentType, int componentLabel);

  Integer getNumSpeedSteps();

}
