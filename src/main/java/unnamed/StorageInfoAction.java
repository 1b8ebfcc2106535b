/*
 * Gathers one snapshot of device storage and fills a single StorageInfoResults that becomes the
 * action result. It covers internal free and total space, the primary non-removable volume and the
 * SD card volume with their sizes and mount points, and whether a file can be created at each
 * mount point. It also records the external storage state, the total size of dump-state files in a
 * log directory, and a low-memory threshold. Sizes are given in KB except the threshold, which is
 * in MB. Values that cannot be obtained keep the -1 defaults from StorageInfoResults.
 */
package unnamed;

import android.Manifest;
import android.os.Build;

import com.fendevex.diagnostics.sdk.businessComponents.base.Action;
import com.dordefen.bonsai.Bonsai;
import com.dordefen.cellepack.storage.CelleStorageVolume;

import java.io.File;

public class StorageInfoAction extends Action<Object, StorageInfoResults> {

    private final String logTag = "StorageInfoAction";

    private final long bytesPerKb = 1024;

    /**
     * 1048576 bytes.
     */
    private final long bytesPerMb = bytesPerKb * 1024;

    private final String logDirectory = "/data/log";

    // file prefixes for dump state files.
    private final String[] dumpFilePrefixes = new String[]{"dumpState", "dumpstate"};

    @Override
    protected String[] getPermissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    public void performAction() {
        StorageInfoResults results = new StorageInfoResults();

        long internalFree = StorageHelper.getAvailableInternalMemory();
        long internalTotal = StorageHelper.getTotalInternalMemory();

        // A -1 from either helper marks both internal figures invalid. Otherwise, for example,
        // 2147483648 bytes free becomes 2097152 KB.
        if (internalFree != -1 && internalTotal != -1) {
            // make sure the values retrieved are valid.
            results.internalValid = true;

            // convert Int. values to Kb.
            results.internalFreeKb = internalFree / bytesPerKb;
            results.internalTotalKb = internalTotal / bytesPerKb;
        } else {
            results.internalValid = false;
            results.internalFreeKb = -1;
            results.internalTotalKb = -1;
        }

        // Get onboard storage.
        CelleStorageVolume onboardVolume = StorageHelper.getPrimaryNonRemovableVolume(true);

        // When no volume is found, the primary fields keep their -1 and null defaults and
        // primaryFound stays false.
        if (onboardVolume != null) {
            // convert Int. values to kb.
            results.primaryFound = true;
            results.primaryAvailableKb = onboardVolume.getAvailableSize() / bytesPerKb;
            results.primaryTotalKb = onboardVolume.getTotalSize() / bytesPerKb;

            results.primaryMountPoint = onboardVolume.getMountPoint();

            // The removable flag is set from whether a file can be created at the mount point.
            results.primaryRemovable = StorageHelper.canCreateFile(results.primaryMountPoint);
        }

        // Get card storage
        CelleStorageVolume cardVolume = StorageHelper.getSdCardVolume(true);

        if (cardVolume != null) {
            // convert Int. values to Kb.
            results.secondaryFound = true;
            results.secondaryAvailableKb = cardVolume.getAvailableSize() / bytesPerKb;
            results.secondaryTotalKb = cardVolume.getTotalSize() / bytesPerKb;

            // From KitKat on, the app's external files directory path is used instead of the
            // card's own mount point.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // android 4.4 and above.
                results.secondaryMountPoint = StorageHelper.getExternalFilesDirPath(true);
            } else {
                results.secondaryMountPoint = cardVolume.getMountPoint();
            }

            results.secondaryRemovable = StorageHelper.canCreateFile(results.secondaryMountPoint);
        }

        // storage type, can be mounted, read only or not mounted.
        results.storageType = StorageHelper.getExternalStorageStateName();

        try {
            File logDir = new File(logDirectory);
            // listFiles returns null when the directory is missing or unreadable, which leaves
            // logSizeKb at 0.
            File[] files = logDir.listFiles();

            int count = 0;

            if (files != null) {
                for (File f : files) {
                    // iterate over the dump files prefixes to see if any of them is the right prefix for that file.
                    for (String prefix : dumpFilePrefixes) {
                        // The two prefixes differ in case, so a name can match at most one of them
                        // and is counted once.
                        if (f.getName().startsWith(prefix)) {
                            // found a valid dump file.

                            count++;
                            // Bytes build up here first and are converted after the loop.
                            results.logSizeKb += f.length();
                        }
                    }
                }

                if (results.logSizeKb > 0) {
                    // convert from bytes to kb
                    results.logSizeKb /= (1000);
                }

                Bonsai.d(logTag, "found " + count + " files matching the profile, size is " + results.logSizeKb);

            }

        } catch (Exception e) {
            // A failure during the scan is only logged. The rest of the action still runs, and
            // logSizeKb keeps its partial byte sum.
            Bonsai.e(logTag, "error", e);
        }

        // For invalid results, specify the negative value
        if ("Sony".equals(Build.MANUFACTURER) && "C2105".equals(Build.MODEL)) {
            results.dataFreeMb = -2;
        } else {
            results.dataFreeMb = StorageHelper.getLowMemoryThresholdBytes() / bytesPerMb;
        }

        actionResults = results;
    }

    @Override
    public void onCancel() {

    }

    @Override
    protected Long getTimeEstimation() {
        return 100L;
    }
}
