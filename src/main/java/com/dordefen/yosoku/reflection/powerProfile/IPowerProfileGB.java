/*
 * Adds battery capacity to the Froyo profile's power and speed-step methods.
 */
package com.dordefen.yosoku.reflection.powerProfile;

public interface IPowerProfileGB extends IPowerProfileFroyo {

  Double getBatteryCapacity();

}
