package com.dordefen.yosoku.stats;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Type-safe enum containing network types mapping from ConnectivityManager.
 */
public enum NetworkType {
    /**
     * The numbers are this enum's own codes; fromTypeCode maps ConnectivityManager constants onto
     * the constants, not onto these values.
     */
    NONE(-1),
    MOBILE(0),
    WIFI(1),
    OTHER(100);

    private int typeCode;

    /**
     * Constructor.
     *
     * @param aTypeCode network type code.
     */
    private NetworkType(int aTypeCode) {
        typeCode = aTypeCode;
    }

    /**
     * Converts network type code to NetworkType. Supports only main network type values
     * (WIFI and MOBILE), others are signed as OTHER type.
     *
     * @param typeCode network type code.
     * @return network type enum
     */
    public static NetworkType fromTypeCode(int typeCode) {
        NetworkType type;
        // Every mobile subtype collapses to MOBILE, and any unlisted type, such as Ethernet or
        // Bluetooth, becomes OTHER.
        switch (typeCode) {
            case ConnectivityManager.TYPE_WIFI:
                type = WIFI;
                break;
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                type = MOBILE;
                break;
            default:
                type = OTHER;
        }

        return type;
    }

    /**
     * Converts {@link android.net.NetworkInfo} to NetworkType. Uses {@link #fromTypeCode(int)}.
     *
     * @param info network info.
     * @return network type.
     */
    public static NetworkType fromNetworkInfo(NetworkInfo info) {
        // A null info, meaning no active network, maps to NONE, the only way to obtain NONE.
        return info != null ? fromTypeCode(info.getType()) : NONE;
    }

    public boolean isMobile() {
        return this.equals(MOBILE);
    }

    public boolean isWifi() {
        return this.equals(WIFI);
    }
}
