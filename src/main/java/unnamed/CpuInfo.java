package unnamed;

public class CpuInfo {

    /**
     * Returns the number of processors available on this device.
     */
    public static int getCpuCount() {
        // Counts processors available to the VM, which may differ from the physical core count.
        return Runtime.getRuntime().availableProcessors();
    }

}
