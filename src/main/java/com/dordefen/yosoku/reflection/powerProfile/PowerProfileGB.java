/*
 * Passes every PowerProfileAdapter call, battery capacity included, straight to a profile matching
 * IPowerProfileGB.
 */
package com.dordefen.yosoku.reflection.powerProfile;

public class PowerProfileGB extends PowerProfileAdapter {

  public PowerProfileGB(IPowerProfileGB profile) {
    this.profile = profile;
  }

  @Override
  public Double getBatteryCapacity() {
    // Capacity comes from the profile here, unlike the fixed value the Froyo adapter returns.
    return profile.getBatteryCapacity();
  }

  @Override
  public Double getAveragePower(String componentType) {
    return profile.getAveragePower(componentType);
  }

  @Override
  public Double getAveragePower(String componentType, int componentLabel) {
    return profile.getAveragePower(componentType, componentLabel);
  }

  @Override
  public Integer getNumSpeedSteps() {
    return profile.getNumSpeedSteps();
  }

  private final IPowerProfileGB profile;
}
