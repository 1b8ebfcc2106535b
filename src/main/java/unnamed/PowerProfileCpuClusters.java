/*
 * Presents a cluster-aware power profile as one flat list of CPU speed steps. The constructor
 * reads the cluster count, each cluster's step count and the average CPU power per step from the
 * wrapped profile. getAveragePower with an index maps a global step onto a cluster and its local
 * step. getNumSpeedSteps adds up the clusters' step counts, and capacity and keyed power queries
 * pass straight through.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessEntities.action.battery.reflection.powerProfile.IPowerProfileCpuClusters;

import java.util.ArrayList;

public class PowerProfileCpuClusters extends PowerProfile {

    private Integer numClusters;
    private Integer[] speedStepsPerCluster;
    private ArrayList<Double[]> cpuPowerTable;

    private final int version = 1;
    private final String profileName = "PowerProfileImplCpuClusters";

    private final IPowerProfileCpuClusters profile;

    public PowerProfileCpuClusters(IPowerProfileCpuClusters profile) {
        this.profile = profile;

        loadCpuClusters();
    }

    /**
     * Called once from the constructor; cpuPowerTable gets one Double array per cluster, indexed
     * by step within that cluster.
     */
    private void loadCpuClusters() {
        Integer c, s;
        numClusters = profile.getNumCpuClusters();
        speedStepsPerCluster = new Integer[numClusters];
        cpuPowerTable = new ArrayList<Double[]>(numClusters);
        if (numClusters != null && numClusters > 0) {
            for (c = 0; c < numClusters; c++) {
                speedStepsPerCluster[c] = profile.getNumSpeedStepsInCpuCluster(c);
                Double[] clusterCpuPower = new Double[speedStepsPerCluster[c]];
                for (s = 0; s < speedStepsPerCluster[c]; s++) {
                    clusterCpuPower[s] = profile.getAveragePowerForCpu(c, s);
                }
                cpuPowerTable.add(clusterCpuPower);
            }
        }   
    }

    @Override
    public Double getBatteryCapacity() {
        return profile.getBatteryCapacity();
    }

    @Override
    public Double getAveragePower(String key) {
        return profile.getAveragePower(key);
    }

    /**
     * Picks the cluster whose run of global steps holds the index and rewrites cpu.speeds or
     * cpu.active into that cluster's key, with the step counted within the cluster; other keys
     * pass through unchanged. If no cluster matches, cluster 0 is used.
     */
    @Override
    public Double getAveragePower(String key, int globalSpeedIndex) {
        // inverse lookup CPU cluster number by global speed index
        int cluster = 0;
        int clusterStep = globalSpeedIndex;
        // firstStep is the global index of cluster c's first step. With clusters of 4 and 6 steps,
        // index 5 passes cluster 0 (0..3) and lands in cluster 1 at step 1. Index 12 matches no
        // cluster, so it keeps cluster 0 with step 12.
        for (int c = 0, firstStep = 0; c < numClusters; firstStep += speedStepsPerCluster[c++]) {
            if (globalSpeedIndex < firstStep + speedStepsPerCluster[c]) {
                cluster = c;
                clusterStep = globalSpeedIndex - firstStep;
                break;
            }
        }
        if (key.equals("cpu.speeds")) {
            key = "cpu.speeds.cluster" + cluster;
            globalSpeedIndex = clusterStep;
        } else if (key.equals("cpu.active")) {
            key = "cpu.active.cluster" + cluster;
            globalSpeedIndex = clusterStep;
        } 
        return profile.getAveragePower(key, globalSpeedIndex);
    }

    @Override
    public Integer getNumSpeedSteps() {
        // With clusters of 4 and 6 steps this returns 10.
        int s = 0;
        for (int c = 0; c < speedStepsPerCluster.length; c++) {
           s += speedStepsPerCluster[c];
        }
        return s;
    }

}
