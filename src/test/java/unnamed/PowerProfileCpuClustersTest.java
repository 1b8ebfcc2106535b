package unnamed;

import static org.junit.Assert.assertEquals;

import com.fendevex.diagnostics.sdk.businessEntities.action.battery.reflection.powerProfile.IPowerProfileCpuClusters;

import org.junit.Test;

public class PowerProfileCpuClustersTest {

    @Test
    public void globalSpeedStepsReadTheirClustersOwnEntries() {
        // Two clusters of 2 and 3 speed steps; each entry's power is 100 * cluster + step.
        PowerProfileCpuClusters clusters = new PowerProfileCpuClusters(new IPowerProfileCpuClusters() {
            @Override public Double getAveragePowerForCpu(int cluster, int speed) { return 100.0 * cluster + speed; }
            @Override public Integer getNumCpuClusters() { return 2; }
            @Override public Integer getNumSpeedStepsInCpuCluster(int cluster) { return cluster == 0 ? 2 : 3; }
            @Override public Double getBatteryCapacity() { return 3000.0; }
            @Override public Double getAveragePower(String type) { return null; }
            @Override public Double getAveragePower(String type, int step) {
                return 100.0 * (type.charAt(type.length() - 1) - '0') + step;
            }
        });

        assertEquals(1.0, clusters.getAveragePower("cpu.speeds", 1), 0);
        assertEquals(100.0, clusters.getAveragePower("cpu.active", 2), 0);
        assertEquals(102.0, clusters.getAveragePower("cpu.speeds", 4), 0);
    }
}
