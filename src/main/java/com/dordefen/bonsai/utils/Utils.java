package com.dordefen.bonsai.utils;

import android.os.Build;

public class Utils {

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    public static String getThreadInfo() {
        return Thread.currentThread().getName();
    }

    /**
     * The device this log comes from.
     */
    public static String getHostName() {
        return Build.MODEL;
    }

    public static String[] getEnumNames(Class<? extends Enum<?>> enumClass) {
        Enum<?>[] constants = enumClass.getEnumConstants();
        String[] names = new String[constants.length];
        for (int i = 0; i < constants.length; i++) {
            names[i] = constants[i].name();
        }
        return names;
    }
}
