/*
 * Singleton lookup table from action id to a timeout value, filled once in the enum constructor;
 * every listed value is 10000, 30000 or 60000.
 */
package unnamed;

import android.util.SparseIntArray;

public enum ActionTimeouts {

    INSTANCE;

    /**
     * SparseIntArray stores int keys without boxing and finds them by binary search over its
     * sorted keys.
     */
    private final SparseIntArray timeouts = new SparseIntArray();

    /**
     * Keys are action ids as passed to getTimeout; a repeated put for one key would keep only the
     * last value.
     */
    ActionTimeouts() {
        timeouts.put(100, 10000);
        timeouts.put(180, 30000);
        timeouts.put(250, 30000);
        timeouts.put(300, 10000);
        timeouts.put(310, 10000);
        timeouts.put(320, 60000);
        timeouts.put(330, 30000);
        timeouts.put(360, 10000);
        timeouts.put(370, 10000);
        timeouts.put(380, 10000);
        timeouts.put(410, 30000);
        timeouts.put(430, 30000);
        timeouts.put(440, 10000);
        timeouts.put(580, 10000);
        timeouts.put(660, 10000);
        timeouts.put(680, 30000);
        timeouts.put(690, 30000);
        timeouts.put(710, 30000);
        timeouts.put(810, 10000);
        timeouts.put(830, 10000);
        timeouts.put(920, 60000);
        timeouts.put(990, 30000);
        timeouts.put(1000, 60000);
        timeouts.put(1100, 10000);
        timeouts.put(1600, 30000);
        timeouts.put(1700, 30000);
        timeouts.put(1900, 30000);
        timeouts.put(2000, 10000);
        timeouts.put(2500, 60000);
        timeouts.put(2600, 10000);
        timeouts.put(3600, 60000);
        timeouts.put(3700, 10000);
        timeouts.put(5200, 30000);
        timeouts.put(5300, 30000);
        timeouts.put(5500, 60000);
        timeouts.put(5600, 30000);
        timeouts.put(5900, 10000);
        timeouts.put(6000, 30000);
        timeouts.put(6200, 30000);
        timeouts.put(6300, 30000);
        timeouts.put(6500, 60000);
        timeouts.put(10010, 30000);
        timeouts.put(10020, 60000);
        timeouts.put(10040, 10000);
        timeouts.put(10090, 60000);
        timeouts.put(10100, 10000);
        timeouts.put(10130, 60000);
        timeouts.put(10140, 60000);
    }

    /**
     * Ids not in the table fall back to 60000, the largest listed value: getTimeout(100) gives
     * 10000, while getTimeout(101) gives 60000.
     */
    public int getTimeout(int actionId) {
        return timeouts.get(actionId, 60000);
    }
}
