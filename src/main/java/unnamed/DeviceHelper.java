/*
 * Reads device attributes: an OS version string from a system property chosen per manufacturer or
 * model, the firmware build time, and the screen-lock type and password quality. Property values
 * come from running getprop through ShellCommand2 and keeping the line its callback receives. Lock
 * data comes from reflection on LockPatternUtils, or from secure settings on API 8 and below.
 * getLockType calls getPasswordQuality only on the older API path. Each lookup falls back to a
 * default when it fails: the release string, -1, or NONE.
 */
package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Build;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.dordefen.bonsai.Bonsai;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * within this helper class we have the methods and entities that are related to the device's attributes,
 * such as the OS version, the firmware date and the lock type.
 */
public class DeviceHelper {
    // just an initialization value for lastFirmwareDate
    private static long lastFirmwareDate = -1;

    /**
     * Maps an upper-case manufacturer name to the system property that holds its OS version.
     * getOsVersion upper-cases Build.MANUFACTURER before the lookup, so keys must be upper case.
     */
    public static Hashtable<String, String> manufacturerPropertyKeys = new Hashtable<String, String>();

    /**
     * Fallback table keyed by the exact Build.MODEL string. It is consulted only when no key was
     * passed and the manufacturer has no entry.
     */
    public static Hashtable<String, String> modelPropertyKeys = new Hashtable<String, String>();

    /**
     * Screen-lock kinds reported by getLockType.
     */
    public enum LockType {
        NONE,
        PASSWORD,
        PATTERN;

        /**
         * Gives the lowercase name, e.g. PATTERN becomes "pattern".
         */
        @Override
        public String toString() {
            String type = "";
            switch (this) {
                case NONE:
                    type = "none";
                    break;
                case PASSWORD:
                    type = "password";
                    break;
                case PATTERN:
                    type = "pattern";
                    break;
                default:
                    Bonsai.d("DeviceHelper", "default case: return NONE");
                    type = "none";
            }
            return type;
        }
    }

    static {
        manufacturerPropertyKeys.put("SAMSUNG", "ro.build.display.id");

        manufacturerPropertyKeys.put("HTC", "ro.product.version");

        manufacturerPropertyKeys.put("MOTOROLA", "ro.build.display.id");

        manufacturerPropertyKeys.put("SONY", "ro.build.display.id");
        manufacturerPropertyKeys.put("SONY ERICSSON", "ro.build.display.id");

        manufacturerPropertyKeys.put("ZTE", "ro.build.display.id");

        manufacturerPropertyKeys.put("TCT", "ro.build.version.incremental");
        manufacturerPropertyKeys.put("HUAWEI", "ro.build.display.id");
        manufacturerPropertyKeys.put("LGE", "ro.build.version.incremental");
        manufacturerPropertyKeys.put("ACER", "ro.build.display.id");
        manufacturerPropertyKeys.put("ALPS", "ro.build.display.id");
        manufacturerPropertyKeys.put("PANTECH", "ro.product.baseband_ver");
        manufacturerPropertyKeys.put("KYOCERA", "ro.build.display.id");

        // Model-specific entry, used only when the manufacturer lookup finds nothing.
        modelPropertyKeys.put("ONE_TOUCH_960C", "ro.build.version.incremental");
    }

    /**
     * Runs getprop for the named property and returns the last line handed to onOutputLine, since
     * each call overwrites value[0]. It returns null if no line arrives. The one-element array
     * lets the anonymous subclass write to a local.
     */
    public static String getSystemProperty(String name) {
        final String[] value = new String[1];

        new ShellCommand2("getprop " + name) {
            @Override
            protected boolean onOutputLine(String line) {
                value[0] = line;
                return true;
            }
        }.run();

        return value[0];
    }

    /**
     * An explicit key replaces the manufacturer lookup, and the model table is tried next.
     * Build.VERSION.RELEASE is returned when no key is found or getprop yields null.
     */
    public static String getOsVersion(String key) {
        String defaultOSVersion = Build.VERSION.RELEASE;
        String OSVersionKey = null;

        if (key == null)
            OSVersionKey = manufacturerPropertyKeys.get(Build.MANUFACTURER.toUpperCase());
        else
            OSVersionKey = key;
        if (OSVersionKey == null)
            OSVersionKey = modelPropertyKeys.get(Build.MODEL);
        if (OSVersionKey != null) {
            String versionKey = getSystemProperty(OSVersionKey);
            if (null != versionKey) {
                // For this model only the part before the first dot is kept, e.g. "A1.2.3" becomes
                // "A1".
                if (Build.MODEL.equalsIgnoreCase("LG-MS840")) {
                    versionKey = versionKey.split("\\.")[0];
                }
                return versionKey;
            }
        }
        return defaultOSVersion;
    }

    /**
     * Returns the firmware build date.
     *
     * @return the firmware build date in millis
     */
    public static long getFirmwareDateMillis() {
        // Starts at -1, so a run that produces no output returns -1.
        final long[] uptime = new long[1];
        uptime[0] = lastFirmwareDate;

        new ShellCommand2("getprop ro.build.date.utc") {
            @Override
            protected boolean onOutputLine(String line) {
                // ro.build.date.utc holds seconds, e.g. "1500" becomes 1500000 ms. A line that
                // does not parse resets the result to -1.
                try {
                    // date is in second and we need it in millis
                    uptime[0] = Long.parseLong(line) * 1000;
                } catch (Exception e) {
                    Bonsai.e("", "getFirmwareDateInMillisecond() - Error parsing UTC date to long");
                    uptime[0] = lastFirmwareDate;
                }

                return true;
            }
        }.run();

        return uptime[0];
    }

    /**
     * Returns a LockType enum representing the system lock type.
     */
    public static LockType getLockType() {
        LockType type = LockType.NONE;

        Class<?> c;
        Method methodPassword, methodPatter, isLockScreenDisabled;
        Boolean password, pattern, lockScreenDisabled;
        int passwordQuality = 0;

        try {
            // LockPatternUtils is loaded and constructed by name with the SDK context. Any of the
            // caught reflection failures is logged, and NONE is returned.
            c = Class.forName("com.android.internal.widget.LockPatternUtils");
            Constructor<?> ctor = c.getConstructor(Context.class);
            ctor.setAccessible(true);
            Object lockPatternUtils = ctor.newInstance(DiagnosticsSDK.getContext());

            // Single-pass loop, so the branches can leave with break.
            for (int i = 0; i < 1; i++) {
                if (Build.VERSION.SDK_INT > 8) { // API 9+
                    lockScreenDisabled = (Boolean) c.getMethod("isLockScreenDisabled").invoke(lockPatternUtils);
                    methodPassword = c.getMethod("isLockPasswordEnabled");
                    methodPatter = c.getMethod("isLockPatternEnabled");
                    password = (Boolean) methodPassword.invoke(lockPatternUtils);
                    pattern = (Boolean) methodPatter.invoke(lockPatternUtils);

                    // The order sets priority: a disabled lock screen wins over pattern, and
                    // pattern wins over password. If none of the three is true, type stays NONE.
                    if (lockScreenDisabled) {
                        Bonsai.d("DeviceHelper", "security lock type: none");
                        type = LockType.NONE;
                        break;
                    } else if (pattern) {
                        Bonsai.d("DeviceHelper", "security lock type: pattern");
                        type = LockType.PATTERN;
                        break;
                    } else if (password) {
                        Bonsai.d("DeviceHelper", "security lock type: password");
                        type = LockType.PASSWORD;
                        break;
                    }
                } else { // API 8 and below
                    // Older APIs infer the type from password quality. SOMETHING counts as PATTERN
                    // only when the lock_pattern_autolock setting parses to 1, and as NONE for any
                    // other number.
                    passwordQuality = getPasswordQuality();
                    switch (passwordQuality) {
                        case DevicePolicyManager.PASSWORD_QUALITY_SOMETHING:
                            String value = SettingsHelper.getSecureSettingValue("lock_pattern_autolock");
                            int autoLock = 0;
                            try {
                                autoLock = Integer.valueOf(value).intValue();
                                if (autoLock == 1) {
                                    type = LockType.PATTERN;
                                } else {
                                    type = LockType.NONE;
                                }
                            } catch (NumberFormatException e) {
                                // A missing or non-numeric setting makes Integer.valueOf throw,
                                // which leaves type at NONE.
                                Bonsai.e("DeviceHelper", "error", e);
                            }
                            break;
                        // Numeric, alphabetic and alphanumeric qualities all count as a password.
                        // COMPLEX and every other value fall to NONE.
                        case DevicePolicyManager.PASSWORD_QUALITY_NUMERIC:
                        case DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC:
                        case DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC:
                            type = LockType.PASSWORD;
                            break;
                        default:
                            type = LockType.NONE;
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            Bonsai.e("DeviceHelper", "error", e);
        } catch (NoSuchMethodException e) {
            Bonsai.e("DeviceHelper", "error", e);
        } catch (InvocationTargetException e) {
            Bonsai.e("DeviceHelper", "error", e);
        } catch (InstantiationException e) {
            Bonsai.e("DeviceHelper", "error", e);
        } catch (IllegalAccessException e) {
            Bonsai.e("DeviceHelper", "error", e);
        }

        return type;
    }

    /**
     * Returns the active password quality as a DevicePolicyManager constant. It returns -1 when
     * the value is not one of the listed constants or when reflection fails.
     */
    public static int getPasswordQuality() {
        int pwdQuality = -1;

        try {
            int quality;
            if (Build.VERSION.SDK_INT > 8) { // API 9+
                Class<?> c = Class.forName("com.android.internal.widget.LockPatternUtils");
                Constructor<?> ctor = c.getConstructor(Context.class);
                ctor.setAccessible(true);
                Object lockPatternUtils = ctor.newInstance(DiagnosticsSDK.getContext());
                quality = (Integer) c.getMethod("getActivePasswordQuality").invoke(lockPatternUtils);
            } else {
                // On API 8 and below the quality is read from a secure setting. A missing or
                // non-numeric value leaves it at 0, which the switch maps to UNSPECIFIED.
                String securityKey = SettingsHelper.getSecureSettingValue("lockscreen.password_type");
                quality = 0;
                try {
                    quality = Integer.parseInt(securityKey);
                } catch (NumberFormatException e) {
                    Bonsai.e("DeviceHelper", "error", e);
                }
            }

            // Known constants pass through unchanged, and anything else becomes -1.
            switch (quality) {
                case DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC:
                    pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC;
                    break;

                case DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC:
                    pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC;
                    break;

                case DevicePolicyManager.PASSWORD_QUALITY_COMPLEX:
                    pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_COMPLEX;
                    break;
                case DevicePolicyManager.PASSWORD_QUALITY_NUMERIC:
                    pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_NUMERIC;
                    break;
                case DevicePolicyManager.PASSWORD_QUALITY_SOMETHING:
                    pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_SOMETHING;
                    break;
                case DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED:
                    pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED;
                    break;
                case DevicePolicyManager.PASSWORD_QUALITY_BIOMETRIC_WEAK:
                    pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_BIOMETRIC_WEAK;
                    break;
                default:
                    Bonsai.d("DeviceHelper", "getActivePasswordQuality: default case, return -1");
                    pwdQuality = -1;
            }
        } catch (ClassNotFoundException e) {
            Bonsai.e("DeviceHelper", "error", e);
        } catch (NoSuchMethodException e) {
            Bonsai.e("DeviceHelper", "error", e);
        } catch (InvocationTargetException e) {
            Bonsai.e("DeviceHelper", "error", e);
        } catch (InstantiationException e) {
            Bonsai.e("DeviceHelper", "error", e);
        } catch (IllegalAccessException e) {
            Bonsai.e("DeviceHelper", "error", e);
        }

        return pwdQuality;
    }
}
