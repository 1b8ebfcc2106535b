/*
 * Presents a cluster-based power profile through the flat PowerProfileAdapter API, where CPU speed
 * steps are numbered across all clusters in order. On construction it builds one CpuCluster per
 * cluster index, each caching its step count, per-step CPU power and its own per-cluster keys.
 * Lookups by a global step go through findClusterIndex, then rewrite the key and step for that
 * cluster; other calls pass straight to the profile.
 */
package com.dordefen.yosoku.reflection.powerProfile;

import java.util.ArrayList;

public class PowerProfileCpuClusters extends PowerProfileAdapter {

  /**
   * Its index must equal its position in the outer clusters list, since both range checks and step
   * offsets rely on that.
   */
  public static class CpuCluster {

    /**
     * Fields are assigned before loadCpuPowers runs because it reads profile, index and
     * this.speedSteps.
     */
    private CpuCluster(IPowerProfileCpuClusters profile, int index, String speedLabel,
        String activeLabel, int cores, int speedSteps) {
      this.profile = profile;

      this.index = index;
      this.speedLabel = speedLabel;
      this.activeLabel = activeLabel;
      this.cores = cores;
      this.speedSteps = speedSteps;

      loadCpuPowers(speedSteps);
    }

    /**
     * With zero or fewer steps cpuPowers stays null; otherwise entry i holds the profile's power
     * for step i of this cluster, read once here.
     */
    private void loadCpuPowers(int speedSteps) {
      if (speedSteps > 0) {
        cpuPowers = new double[speedSteps];
        for (int i = 0; i < this.speedSteps; i++) {
          cpuPowers[i] = profile.getAveragePowerForCpu(index, i);
        }
      }
    }

    /**
     * @param clusters All clusters. Needs to call {@link #findClusterIndex(int)}
     * @param index Index to look up; the clusters cover consecutive ranges of
     *          speed steps in their order.
     * @return true if index is exist in this cluster.
     */
    public boolean isIndexInCluster(ArrayList<CpuCluster> clusters, int index) {
      boolean result = false;
      // A null list or negative index gives false without checking ranges.
      if (clusters != null && index >= 0) {
        ArrayList<CpuCluster> preceding = new ArrayList<CpuCluster>();
        preceding.addAll(clusters);
        // Keeps only clusters before this one; subList throws IndexOutOfBoundsException if
        // this.index exceeds the list size.
        preceding = new ArrayList<CpuCluster>(preceding.subList(0, this.index));
        // With clusters of 4 and 2 steps, cluster 1's lower bound is 4.
        int lastIndexLowerBound = 0;
        for (int i = 0; i < preceding.size(); i++) {
          CpuCluster current = preceding.get(i);
          lastIndexLowerBound += current.speedSteps;
        }
        // The range is half-open: cluster 1 above covers 4 and 5, so 6 falls in no cluster.
        if (index >= lastIndexLowerBound && index < (lastIndexLowerBound + speedSteps)) {
          result = true;
        }
      }
      return result;
    }

    private final String speedLabel;
    private final String activeLabel;
    private final int cores;
    private final int speedSteps;
    private final int index;
    private double[] cpuPowers;

    private final IPowerProfileCpuClusters profile;
  }

  public PowerProfileCpuClusters(IPowerProfileCpuClusters profile) {
    this.profile = profile;
    
    loadClusters();
  }

  private void loadClusters() {
    numClusters = profile.getNumCpuClusters();
    clusters = new ArrayList<CpuCluster>(numClusters);
    for (int i = 0; i < numClusters; i++) {
      // Cluster 1, for example, gets the keys "cpu.speeds.cluster1" and "cpu.active.cluster1".
      CpuCluster current = new CpuCluster(profile, i,
          "cpu.speeds.cluster" + i,
          "cpu.active.cluster" + i,
          profile.getNumCoresInCpuCluster(i),
          profile.getNumSpeedStepsInCpuCluster(i));
      clusters.add(current);
    }
  }

  final private String tag = "PowerProfileImplCpuClusters";

  @Override
  public Double getBatteryCapacity() {
    return profile.getBatteryCapacity();
  }

  @Override
  public Double getAveragePower(String componentType) {
    return profile.getAveragePower(componentType);
  }

  @Override
  public Double getAveragePower(String componentType, int componentLabel) {
    Double result = null;
    Integer cluster = findClusterIndex(componentLabel);
    // Only these two types are rewritten; any other type and label reach the profile unchanged.
    // With clusters of 3 and 5 steps, "cpu.active" with label 6 finds cluster 1, becomes
    // "cpu.active.cluster1", and the label drops by 3 to 3.
    if (componentType.equals("cpu.speeds") || componentType.equals("cpu.active")) {
      componentType = componentType.equals("cpu.speeds") ? clusters.get(cluster).speedLabel
          : clusters.get(cluster).activeLabel;
      // The cluster's own entries count its steps from 0: step 4 of steps 4,5 is its entry 0.
      for (int i = 0; i < cluster; i++) {
        componentLabel -= clusters.get(i).speedSteps;
      }
    }
    result = profile.getAveragePower(componentType, componentLabel);
    return result;
  }

  /**
   * @return Index of the cluster containing the specified index, or null if
   *         none does.
   * @param cpuIndex Index to look up.
   */
  public Integer findClusterIndex(int cpuIndex) {
    Integer result = null;
    // Stops at the first matching cluster; labels below 0 or at or past getNumSpeedSteps() give
    // null.
    for (int i = 0; i < clusters.size(); i++) {
      if (clusters.get(i).isIndexInCluster(clusters, cpuIndex)) {
        result = i;
        break;
      }
    }
    return result;
  }

  @Override
  public Integer getNumSpeedSteps() {
    // With 4 and 2 steps this is 6, so global labels run 0 to 5; no clusters gives 0.
    Integer result = 0;
    for (int i = 0; i < clusters.size(); i++) {
      result += clusters.get(i).speedSteps;
    }
    return result;
  }

  private Integer numClusters;
  private ArrayList<CpuCluster> clusters;
  private final IPowerProfileCpuClusters profile;
}
