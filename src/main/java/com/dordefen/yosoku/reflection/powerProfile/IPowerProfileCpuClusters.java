/*
 * Describes a cluster-based power profile: cluster count, per-cluster cores, speed steps and CPU
 * power, plus battery capacity.
 */
package com.dordefen.yosoku.reflection.powerProfile;

public interface IPowerProfileCpuClusters extends IPowerProfileBase {

  Double getAveragePowerForCpu(int cluster, int speedStep);

  Double getBatteryCapacity();

  Integer getNumCoresInCpuCluster(int cluster);

  Integer getNumCpuClusters();

  Integer getNumSpeedStepsInCpuCluster(int cluster);

}
