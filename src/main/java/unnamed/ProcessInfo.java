package unnamed;

/**
 * One running process as ProcessesHelper reads it from ActivityManager: its name, ids, CPU use and
 * memory, and whether it belongs to a system app.
 */
public class ProcessInfo {
    public int pid;
    public String uid;
    public int cpuUsage;
    public int privateMemoryUsage;
    public int sharedMemoryUsage;
    public String name;
    public boolean isSystem;

    public ProcessInfo(int pid, String uid, int cpuUsage, int privateMemoryUsage, int sharedMemoryUsage, String name, boolean isSystem) {
        this.pid = pid;
        this.uid = uid;
        this.cpuUsage = cpuUsage;
        this.privateMemoryUsage = privateMemoryUsage;
        this.sharedMemoryUsage = sharedMemoryUsage;
        this.name = name;
        this.isSystem = isSystem;
    }
}
