/*
 * Declares the two average-power lookups shared with the cluster-based profile interface.
 */
package com.dordefen.yosoku.reflection.powerProfile;

public interface IPowerProfileBase {
  Double getAveragePower(String componentType);

  Double getAveragePower(String componentType, int componentLabel);

}
