/*
 * Gives callers one power-profile API, which PowerProfileFroyo, PowerProfileGB and
 * PowerProfileCpuClusters map onto differently shaped profile interfaces.
 */
package com.dordefen.yosoku.reflection.powerProfile;

public abstract class PowerProfileAdapter {

  public abstract Double getBatteryCapacity();

  public abstract Double getAveragePower(String componentType);

  public abstract Double getAveragePower(String componentType, int componentLabel);

  public abstract Integer getNumSpeedSteps();

}
