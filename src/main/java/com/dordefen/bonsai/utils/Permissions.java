package com.dordefen.bonsai.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Permissions {

    public static final String[] NONE = new String[0];

    /**
     * @throws SecurityException naming the first permission the app has not been granted
     */
    public static void asserts(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Missing permission: " + permission);
            }
        }
    }
}
