/*
 * The five Android signal strength levels, from none or unknown up to great; PowerStats uses the
 * array's length to size its radio.on readings.
 */
package com.dordefen.yosoku.power;

public class SignalLevels {
    public static final int[] levels = new int[] {
        android.telephony.SignalStrength.SIGNAL_STRENGTH_NONE_OR_UNKNOWN,
        android.telephony.SignalStrength.SIGNAL_STRENGTH_POOR,
        android.telephony.SignalStrength.SIGNAL_STRENGTH_MODERATE,
        android.telephony.SignalStrength.SIGNAL_STRENGTH_GOOD,
        android.telephony.SignalStrength.SIGNAL_STRENGTH_GREAT
    };
}
