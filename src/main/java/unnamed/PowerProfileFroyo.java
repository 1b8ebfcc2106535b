/*
 * Wraps a power profile that is asked for average power and the speed step count; battery capacity
 * is not asked for and is reported as -1.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessEntities.action.battery.reflection.powerProfile.IPowerProfileFroyo;

public class PowerProfileFroyo extends PowerProfile {

    private final IPowerProfileFroyo profile;

    public PowerProfileFroyo(IPowerProfileFroyo profile) {
        this.profile = profile;
    }

    @Override
    public Double getBatteryCapacity() {
        return -1d;
    }

    @Override
    public Double getAveragePower(String key) {
        return profile.getAveragePower(key);
    }

    @Override
    public Double getAveragePower(String key, int globalSpeedIndex) {
        // Passes the global index through as is, with no per-cluster mapping.
        return profile.getAveragePower(key, globalSpeedIndex);
    }

    @Override
    public Integer getNumSpeedSteps() {
        return profile.getNumSpeedSteps();
    }

}
