/*
 * Passes power lookups and the speed-step count straight to a Froyo-shaped profile, used by the
 * loader below Gingerbread MR1.
 */
package com.dordefen.yosoku.reflection.powerProfile;

public class PowerProfileFroyo extends PowerProfileAdapter {

  public PowerProfileFroyo(IPowerProfileFroyo profile) {
    this.profile = profile;
  }

  @Override
  public Double getBatteryCapacity() {
    // The Froyo interface has no capacity method, so a fixed -1.0 is returned instead.
    return -1.0;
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

  private final IPowerProfileFroyo profile;
}
