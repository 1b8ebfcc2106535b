package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core entries of /sys/devices/system/cpu (cpu0, cpu1, ...).
 */
public class CpuCoreFileFilter implements FileFilter {

    private static final Pattern CPU_CORE = Pattern.compile("cpu[0-9]+");

    @Override
    public boolean accept(File file) {
        return CPU_CORE.matcher(file.getName()).matches();
    }
}
