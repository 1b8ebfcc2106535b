package com.dordefen.yosoku.reflection.powerProfile;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PowerProfileCpuClustersTest {

    /** Two clusters of 2 and 3 speed steps; each entry's power is 100 * cluster + step. */
    private final IPowerProfileCpuClusters profile = new IPowerProfileCpuClusters() {
        @Override public Double getAveragePowerForCpu(int cluster, int speedStep) { return 100.0 * cluster + speedStep; }
        @Override public Double getBatteryCapacity() { return 3000.0; }
        @Override public Integer getNumCoresInCpuCluster(int cluster) { return 4; }
        @Override public Integer getNumCpuClusters() { return 2; }
        @Override public Integer getNumSpeedStepsInCpuCluster(int cluster) { return cluster == 0 ? 2 : 3; }
        @Override public Double getAveragePower(String componentType) { return null; }
        @Override public Double getAveragePower(String componentType, int step) {
            int cluster = componentType.charAt(componentType.length() - 1) - '0';
            return step < getNumSpeedStepsInCpuCluster(cluster) ? 100.0 * cluster + step : 0.0;
        }
    };

    @Test
    public void globalSpeedStepsReadTheirClustersOwnEntries() {
        PowerProfileCpuClusters clusters = new PowerProfileCpuClusters(profile);

        assertEquals(1.0, clusters.getAveragePower("cpu.speeds", 1), 0);
        assertEquals(100.0, clusters.getAveragePower("cpu.active", 2), 0);
        assertEquals(102.0, clusters.getAveragePower("cpu.speeds", 4), 0);
    }

    @Test
    public void otherComponentsPassALabelPastTheCpuStepsThrough() {
        PowerProfileCpuClusters clusters = new PowerProfileCpuClusters(profile);

        // a radio.on signal level past the five speed steps lies in no cluster
        assertEquals(profile.getAveragePower("radio.on", 5), clusters.getAveragePower("radio.on", 5));
    }
}
