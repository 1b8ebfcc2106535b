package unnamed;

import android.content.Context;
import android.os.Environment;

import com.dordefen.cellepack.CellePack;
import com.dordefen.cellepack.storage.CelleStorageVolume;
import com.dordefen.cellepack.storage.StorageUtil;

/**
 * A convenience class that reflects {@link StorageUtil}.
 */
public class StorageHelper {
    private static StorageUtil storageUtil;

    /**
     * MUST be called once before using the other methods of this class.
     */
    public static void init(Context context) {
        storageUtil = CellePack.getStorageUtil(context);
    }

    /** Takes the storage helpers anew from the SDK's context before a volume is read again. */
    public static void refreshStorageState() {
        init(com.fendevex.diagnostics.sdk.DiagnosticsSDK.getContext());
    }

    /**
     * Only valid if you've already called {@link #init(Context)} once.
     */
    public static StorageUtil getStorageUtil() {
        return storageUtil;
    }

    /**
     * Every accessor throws NullPointerException until init has run.
     */
    public static long getLowMemoryThresholdBytes() { return storageUtil.getMemoryLowThresholdBytes(); }

    public static String getPublicDcimDirectory() { return storageUtil.getStoragePublicDCIMDirectory(); }

    public static String getExternalStorageStateName() { // can be one of {@link Environment#MEDIA_MOUNTED}, {@link Environment#MEDIA_MOUNTED_READ_ONLY}, or something else to indicate various errors.
        // Any state not in this list, including null, is mapped to the empty string.
        String lReturn = "";
        final String externalStorageState = storageUtil.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            lReturn = "MOUNTED";
        }
        else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(externalStorageState)) {
            lReturn = "READ_ONLY";
        }
        else if (Environment.MEDIA_CHECKING.equals(externalStorageState)) {
            lReturn = "CHECKING";
        }
        else if (Environment.MEDIA_BAD_REMOVAL.equals(externalStorageState)) {
            lReturn = "BAD_REMOVAL";
        }
        else if (Environment.MEDIA_NOFS.equals(externalStorageState)) {
            lReturn = "NOFS";
        }
        else if (Environment.MEDIA_REMOVED.equals(externalStorageState)) {
            lReturn = "REMOVED";
        }
        else if (Environment.MEDIA_SHARED.equals(externalStorageState)) {
            lReturn = "SHARED";
        }
        else if (Environment.MEDIA_UNMOUNTABLE.equals(externalStorageState)) {
            lReturn = "UNMOUNTABLE";
        }
        else if (Environment.MEDIA_UNMOUNTED.equals(externalStorageState)) {
            lReturn = "UNMOUNTED";
        }
        return lReturn;
    }

    public static long getAvailableInternalMemory() {
        return storageUtil.getAvailableInternalMemorySize();
    }

    public static long getTotalInternalMemory() {
        return storageUtil.getTotalInternalMemorySize();
    }

    public static CelleStorageVolume getPrimaryNonRemovableVolume(boolean readOnly) {
        return storageUtil.getPrimaryNonRemovableExtStorageVolume(readOnly);
    }

    public static CelleStorageVolume getSdCardVolume(boolean readOnly) {
        // The readOnly flag is ignored here; the storage utility's SD card lookup takes no
        // argument.
        return storageUtil.getSDCardStorageVolume();
    }

    /**
     * Returns the primary non-removable volume, or the SD card volume if there is none.
     */
    public static CelleStorageVolume getPreferredVolume(boolean readOnly) {
        // Null only when neither volume exists.
        CelleStorageVolume result = getPrimaryNonRemovableVolume(readOnly);
        if (result == null) {
            result = getSdCardVolume(readOnly);
            if (result == null) {
                result = null;
            }
        }
        return result;
    }

    public static boolean canCreateFile(String dirPath) {
        return storageUtil.canCreateFileAtPath(dirPath);
    }

    public static String getExternalFilesDirPath(boolean preferExternal) {
        return storageUtil.getExternalFilesDir(preferExternal);
    }
}
