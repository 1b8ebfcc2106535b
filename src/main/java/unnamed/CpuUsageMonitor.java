package unnamed;

import com.dordefen.bonsai.Bonsai;

import java.util.Hashtable;

/**
 * Keeps the latest CPU percent per PID, filled from one run of "top -n 1".
 */
public class CpuUsageMonitor {
    private Hashtable<Integer, Integer> usageByPid;
    private int columnCount;
    private int cpuColumn;
    private int pidColumn;

    /**
     * The -1 values mark the header as not parsed yet; process lines are ignored until then.
     */
    public CpuUsageMonitor() {
        this.usageByPid = null;
        this.columnCount = -1;
        this.pidColumn = -1;
        this.cpuColumn = -1;
        this.usageByPid = new Hashtable<>();
    }

    public int getUsage(int pid) {
        // A PID not seen in any sample reads as 0.
        return this.usageByPid.containsKey(Integer.valueOf(pid)) ? ((Integer) this.usageByPid.get(Integer.valueOf(pid))).intValue() : 0;
    }

    public void sampleCpuUsage() {
        new ShellCommand2("top -n 1") {
            @Override
            protected boolean onOutputLine(String line) {
                // Once the columns are known they stay fixed, so later samples skip header lines;
                // those lines then fail to parse and are dropped.
                if (CpuUsageMonitor.this.columnCount == -1 || CpuUsageMonitor.this.pidColumn == -1 || CpuUsageMonitor.this.cpuColumn == -1) {
                    if (line.contains("PID ") && line.contains(" CPU% ")) {
                        CpuUsageMonitor.this.parseHeaderColumns(line);
                    }
                } else {
                    CpuUsageMonitor.this.parseProcessLine(line);
                }
                return false;
            }
        }.run();
    }

    private void parseProcessLine(String line) {
        String[] tokens = line.split("\\s+");
        // Lines whose token count differs from the header's are skipped, since the column indexes
        // would not line up.
        if (tokens.length == this.columnCount) {
            try {
                this.usageByPid.put(Integer.valueOf(Integer.parseInt(tokens[this.pidColumn])), Integer.valueOf(Integer.parseInt(tokens[this.cpuColumn].replace("%", ""))));
            } catch (Exception e) {
                Bonsai.d("", "parseProcessesUsage()- Error, pid is not a number ", e);
            }
        }
    }

    private void parseHeaderColumns(String line) {
        String[] tokens = line.split("\\s+");
        this.columnCount = tokens.length;
        for (int j = 0; j < this.columnCount; j++) {
            // With no "PID" or "CPU%" token, the index stays -1 and the next header line is tried.
            this.pidColumn = tokens[j].equals("PID") ? j : this.pidColumn;
            this.cpuColumn = tokens[j].equals("CPU%") ? j : this.cpuColumn;
        }
    }
}
