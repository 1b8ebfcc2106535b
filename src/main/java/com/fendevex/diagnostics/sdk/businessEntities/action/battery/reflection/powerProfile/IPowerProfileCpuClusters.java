/*
 * Adds per-cluster CPU power values, cluster and speed-step counts, and battery capacity to the
 * base lookup; every result is a boxed type, which permits null.
 */
package com.fendevex.diagnostics.sdk.businessEntities.action.battery.reflection.powerProfile;

public interface IPowerProfileCpuClusters extends IPowerProfileBase {
    Double getAveragePowerForCpu(int cluster, int speed);

    Integer getNumCpuClusters();

    Integer getNumSpeedStepsInCpuCluster(int cluster);

    Double getBatteryCapacity();
}
