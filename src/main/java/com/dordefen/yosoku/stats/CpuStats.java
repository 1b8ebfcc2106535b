package com.dordefen.yosoku.stats;

import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;

import com.dordefen.yosoku.utils.BatteryHelper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * Snapshot of per-core cpu frequency usage statistics.
 */
public class CpuStats {
    /** per-core, per-frequency cpu time  */
    private final SparseArray<CpuStates> timeInStateArray;
    private final long timestamp;

    private final int cpuCount;
    private long uptime;

    private CpuStats() {
        cpuCount = BatteryHelper.getCpuNumOfCores();
        timeInStateArray = new SparseArray<>(cpuCount);
        timestamp = System.currentTimeMillis();
        uptime = SystemClock.uptimeMillis();
    }

    /**
     * Factory for creating object instances. Reads current cpu stats and populates
     * cpu statistics object.
     *
     * @return cpu stats snapshot object.
     */
    public static CpuStats create() {
        CpuStats stats = new CpuStats();
        stats.init();
        return stats;
    }

    /**
     * Creates object which is the difference with respect to provided cpu stats snapshot.
     *
     * @param first first cpu stats snapshot.
     * @param second second cpu stats snapshot.
     * @return calculated difference
     */
    public static CpuStats difference(CpuStats first, CpuStats second) {
        // Returns null when either snapshot is null, so callers must check the result.
        CpuStats stats = null;
        if (second != null && first != null) {
            stats = new CpuStats();

            SparseArray<CpuStates> firstCpuStates = first.getTimeInStateArray();
            SparseArray<CpuStates> secondCpuStates = second.getTimeInStateArray();

            // Cores are looked up by their core keys, so a core whose file failed to read leaves
            // a gap without shifting which cores are compared.
            int keysCount = firstCpuStates.size();
            for (int i = 0; i < keysCount; i++) {
                int coreKey = firstCpuStates.keyAt(i);
                CpuStates stateDiff = new CpuStates();

                CpuStates secondStates = secondCpuStates.get(coreKey);
                CpuStates firstStates = firstCpuStates.get(coreKey);

                // A core missing from either snapshot gets no entry in the result.
                if (secondStates != null && firstStates != null) {
                    SparseArray<Long> secondStateFreqTimes = secondStates.getTimeByFreq();
                    SparseArray<Long> firstStateFreqTimes = firstStates.getTimeByFreq();

                    int statesCount = firstStateFreqTimes.size();
                    for (int j = 0; j < statesCount; j++) {
                        int key = firstStateFreqTimes.keyAt(j);

                        // A frequency absent from the second snapshot counts as 0, so its whole
                        // time in the first appears as the difference.
                        long secondTime = secondStateFreqTimes.get(key, 0L);
                        long firstTime = firstStateFreqTimes.get(key, 0L);

                        // Result is first minus second, so first should be the later snapshot for
                        // positive times. Only frequencies present in first are included.
                        stateDiff.addState(key, firstTime - secondTime);
                    }

                    stats.timeInStateArray.put(coreKey, stateDiff);
                }
            }

            // timestamp is not differenced; the result keeps its own creation time.
            stats.uptime = first.uptime - second.uptime;
        }

        return stats;
    }

    /**
     * Initialize from cpu stats files.
     */
    private void init() {
        readAllCores();
    }

    /**
     * Reads cpu time_in_state file.
     *
     * @param coreNum core number to read frequency stats for.
     */
    private void readTimeInState(int coreNum) {
        // One sysfs file per core, for example cpu2 gives
        // /sys/devices/system/cpu/cpu2/cpufreq/stats/time_in_state.
        String file = String.format(Locale.ENGLISH, "/sys/devices/system/cpu/cpu%d/cpufreq/stats/time_in_state", coreNum);
        CpuStates states = new CpuStates();

        InputStreamReader isReader = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;

        try {
            inputStream = new FileInputStream(file);
            isReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(isReader);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                String[] tokens = line.split("\\s+");
                // Each line is "<frequency> <ticks>"; a malformed line throws an unchecked
                // exception that is not caught here.
                int frequency = Integer.parseInt(tokens[0]);
                // convert from 10ms clock ticks to ms
                long milliseconds = Long.parseLong(tokens[1]) * 10;

                states.addState(frequency, milliseconds);
            }

            // Stored only after the whole file is read, so an IOException leaves this core absent.
            timeInStateArray.put(coreNum, states);
        } catch (IOException e) {
            Log.e("CpuStats", "readStatesFile: failed reading time_in_state file, " + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            if (isReader != null) {
                try {
                    isReader.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Reads statistics for all cpu cores.
     */
    private void readAllCores() {
        for (int i = 0; i < cpuCount; i++) {
            readTimeInState(i);
        }
    }

    public SparseArray<CpuStates> getTimeInStateArray() {
        return timeInStateArray;
    }

    public long getUptime() {
        return uptime;
    }

    public boolean isSingleCore() {
        // Counts cores that were read successfully, not cpuCount, so it also returns true when no
        // core could be read.
        return timeInStateArray.size() <= 1;
    }

    public boolean hasMultipleCores() {
        return timeInStateArray.size() > 1;
    }

    @Override
    public String toString() {
        return "CpuStats{" +
                "mTimeInStateArray=" + timeInStateArray +
                ", mTimestamp=" + timestamp +
                '}';
    }

    /**
     * States of single processor core. Contains mapping from cpu frequency to the time spent
     * on that performance state.
     */
    public static class CpuStates {
        private final SparseArray<Long> timeByFreq;

        private CpuStates() {
            timeByFreq = new SparseArray<>();
        }

        public SparseArray<Long> getTimeByFreq() {
            return timeByFreq;
        }

        public void addState(int freq, long time) {
            timeByFreq.put(freq, time);
        }

        @Override
        public String toString() {
            return "CpuStates{" +
                    "cpuStates=" + timeByFreq +
                    '}';
        }
    }
}
