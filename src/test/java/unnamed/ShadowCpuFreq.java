package unnamed;

import com.dordefen.yosoku.utils.BatteryHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A device's cpufreq sysfs (cpuinfo_max_freq), which this host may lack: 2.2 GHz. */
@Implements(BatteryHelper.class)
public class ShadowCpuFreq {

    @Implementation
    protected static long getMaxFreq() {
        return 2208000;
    }
}
