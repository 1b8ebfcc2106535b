/*
 * Thin adapter that passes every power-profile call, battery capacity included, straight to the
 * wrapped profile.
 */
package unnamed;

import com.fendevex.diagnostics.sdk.businessEntities.action.battery.reflection.powerProfile.IPowerProfileGB;

public class PowerProfileGB extends PowerProfile {

    private final IPowerProfileGB profile;

    public PowerProfileGB(IPowerProfileGB profile) {
        this.profile = profile;
    }

    @Override
    public Double getBatteryCapacity() {
        return profile.getBatteryCapacity();
    }

    @Override
    public Double getAveragePower(String key) {
        return profile.getAveragePower(key);
    }

    @Override
    public Double getAveragePower(String key, int globalSpeedIndex) {
        // The global speed index goes through unchanged; no per-cluster mapping happens here.
        return profile.getAveragePower(key, globalSpeedIndex);
    }

    @Override
    public Integer getNumSpeedSteps() {
        return profile.getNumSpeedSteps();
    }

}
