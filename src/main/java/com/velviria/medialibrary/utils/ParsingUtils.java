/*
 * Strips a directory prefix from a path and returns the folder name that follows it.
 */
package com.velviria.medialibrary.utils;

import com.dordefen.bonsai.Bonsai;

public class ParsingUtils {

    private static final String FILE_SEPARATOR = "/";
    private static String TAG = "ParsingUtils";

    public static String removeExtStoragePathPrefix(String currentDir, String files) {
        String winningName = null;
        try {
            winningName = files.replace(currentDir, "");
            // For example, "/sdcard" and "/sdcard/Music/a.mp3" give "Music". A null input, or no
            // separator left, is caught and yields null.
            winningName = winningName.substring(1, winningName.lastIndexOf(FILE_SEPARATOR));
        } catch (Throwable throwable) {
            Bonsai.e(TAG, "removeExtStoragePathPrefix: caught throwable!", throwable);
        }
        return winningName;
    }
}
