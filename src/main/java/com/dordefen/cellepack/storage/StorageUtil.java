package com.dordefen.cellepack.storage;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.util.Log;

import com.dordefen.cellepack.helpers.DFHelper;
import com.dordefen.cellepack.helpers.DFHelper.DFElement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.StorageVolumeFinder;

/**
 * StorageUtil class.
 */
public class StorageUtil {

    /**
     * Catchall error return value.
     */
    public static final int MEMORY_NOT_AVAILABLE = -2;
    /**
     * Name of the class that handles storage on the device.
     */
    private final String storageMonitorServiceClass = "com.android.server.DeviceStorageMonitorService";
    /**
     * Name of the method used to read the low memory threshold.
     */
    private final String memoryLowThresholdMethod = "getMemoryLowThreshold";
    /**
     * Name of the method used to read the low storage bytes.
     */
    private final String storageLowBytesMethod = "getStorageLowBytes";
    /**
     * Name of the storage service interface for the running API level.
     */
    private final String mountServiceName = android.os.Build.VERSION.SDK_INT >= 26 ? "IStorageManager" : "IMountService";
    /**
     * unknown definition for internal stuff.
     */
    private final String fallbackState = "unknown";
    /**
     * Description used when none can be read.
     */
    private final String fallbackDescription = "unknown";
    /**
     * sub system.
     */
    private final String fallbackSubSystem = "unknown";
    /**
     * String resource prefix.
     */
    private final String stringResourcePrefix = "@string/";
    /**
     * Primary storage id.
     */
    private final Integer primaryStorageId = 0x10001;
    /**
     * Flags passed to getVolumeList.
     */
    private final int defaultFlags = 0;
    /**
     * Singleton instance.
     */
    private static StorageUtil instance = null;
    /**
     * Device context.
     */
    private Context context = null;
    /**
     * Prefix of the test files created by canCreateFileAtPath.
     */
    private String testFilePrefix = "cellepack_test_";
    /**
     * Volume lister used on older API levels.
     */
    private StorageVolumeFinder legacyVolumeLister = null;
    /**
     * Cached results of isEqualToInternalStorage per mount point.
     */
    private HashMap internalStorageCache = new HashMap(4);

    /**
     * Name of the reserve space field inside the StorageVolume object.
     */
    private final String mtpReserveSpaceField = "mMtpReserveSpace";

    /**
     * StorageUtil class constructor.
     *
     * @param context Actual device context.
     */
    private StorageUtil(Context context) {
        this.context = context;
    }

    /**
     * Calls the hidden StorageVolume.getMtpReserveSpace(); like a direct call, a missing method
     * throws NoSuchMethodError.
     */
    private static int getMtpReserveSpace(StorageVolume volume) throws Exception {
        try {
            return (Integer) volume.getClass().getMethod("getMtpReserveSpace").invoke(volume);
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(e.getMessage());
        }
    }

    /**
     * Read the volume state from the {@link StorageVolume} object member field "mState".
     *
     * @param volume StorageVolume object.
     * @return String representing the selected storage volume state.
     */
    private String getVolumeStateFromMember(StorageVolume volume) {

        String volumeState = null;

        try {

            Field field = volume.getClass().getDeclaredField("mState");
            field.setAccessible(true);
            volumeState = (String) field.get(volume);

        } catch (NoSuchFieldException ex) {
            Log.e("StorageUtil", "getVolumeStateFromMember: no such field!", ex);
        } catch (IllegalAccessException ex) {
            Log.e("StorageUtil", "getVolumeStateFromMember: cannot access 'mState' field!", ex);
        }

        return volumeState;
    }

    /**
     * Read the volume state of a mount point through the given instance.
     *
     * @param storageUtil Instance of the storage util class.
     * @param mountPoint String representing the mount point of the volume.
     * @return String representing the volume state.
     */
    public static String getVolumeState(StorageUtil storageUtil, String mountPoint)
    {
        return storageUtil.getVolumeStateFromMountService(mountPoint);
    }

    /**
     * Read the volume state from the IMountService object using its method: "getVolumeState".
     * We should use this only if we cannot read the field state.
     *
     * @param mountPoint String representing the mount point of the actual volume.
     * @return String representing the selected storage volume state using the IMountService object method "getVolumeState".
     *
     */
    private String getVolumeStateFromMountService(String mountPoint) {
        String volumeState = null;

        try {
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method serviceManagerGetServiceMethod = serviceManagerClass.getMethod("getService", String.class);
            Object mountServiceBinderObject = serviceManagerGetServiceMethod.invoke(null, "mount");

            // This always uses the IMountService stub. Any reflection failure returns "unknown"
            // rather than null.
            Class<?> iMountServiceStubClass = Class.forName("android.os.storage.IMountService$Stub");
            Method asInterfaceMethod = iMountServiceStubClass.getMethod("asInterface", IBinder.class);
            Object iMountServiceObject = asInterfaceMethod.invoke(null, mountServiceBinderObject);
            Method getVolumeStateMethod = iMountServiceObject.getClass().getMethod("getVolumeState", String.class);

            volumeState = (String) getVolumeStateMethod.invoke(iMountServiceObject, mountPoint);

        } catch (ClassNotFoundException ex) {
            Log.e("StorageUtil", "getVolumeStateFromMountService: class cast error!", ex);
            volumeState = fallbackState;
        } catch (InvocationTargetException ex) {
            Log.e("StorageUtil", "getVolumeStateFromMountService: invocation error!", ex);
            volumeState = fallbackState;
        } catch (NoSuchMethodException ex) {
            Log.e("StorageUtil", "getVolumeStateFromMountService: no such method error!", ex);
            volumeState = fallbackState;
        } catch (IllegalAccessException ex) {
            Log.e("StorageUtil", "getVolumeStateFromMountService: illegal access error!", ex);
            volumeState = fallbackState;
        }

        return volumeState;
    }

    /**
     * Obtain the list of actual mounted volume objects from the IMountService object using its method: "getVolumeList".
     *
     * @return Actual list of mounted volumes obtained by the mount service, or null on error.
     */
    private ArrayList<StorageVolume> getVolumeListFromMountService() {

        Parcelable[] parcelables;
        ArrayList<StorageVolume> volumes = null;

        try {

            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method serviceManagerGetServiceMethod = serviceManagerClass.getMethod("getService", String.class);
            Object mountServiceBinderObject = serviceManagerGetServiceMethod.invoke(null, "mount");

            // The interface name comes from mountServiceName, so it is IStorageManager from API 26
            // and IMountService below that.
            Class<?> iMountServiceStubClass = Class.forName("android.os.storage." + mountServiceName + "$Stub");
            Method asInterfaceMethod = iMountServiceStubClass.getMethod("asInterface", IBinder.class);
            Object iMountServiceObject = asInterfaceMethod.invoke(null, mountServiceBinderObject);
            Method getVolumeListMethod;
            Class<?> iMountServiceClass = iMountServiceObject.getClass();

            if (android.os.Build.VERSION.SDK_INT >= 23) {
                getVolumeListMethod = iMountServiceClass.getMethod("getVolumeList", int.class, String.class, int.class);
                // From API 23 the call takes a user id (0 here), the package name and flags
                // (defaultFlags).
                parcelables = (Parcelable[]) getVolumeListMethod.invoke(iMountServiceObject, 0, context.getPackageName(), defaultFlags);
            } else {
                getVolumeListMethod = iMountServiceClass.getMethod("getVolumeList");
                parcelables = (Parcelable[]) getVolumeListMethod.invoke(iMountServiceObject);
            }

            // A null array returns null, which toCelleVolumes passes on as null. Elements that
            // fail the cast are logged and left out, so the list can be shorter than the array.
            if (parcelables == null) {
                return null;
            }

            volumes = new ArrayList<StorageVolume>(parcelables.length);

            for (int x = 0; x < parcelables.length; x++) {
                try {
                    volumes.add((StorageVolume) parcelables[x]);
                } catch (ClassCastException ex) {
                    Log.e("StorageUtil", "cannot cast to StorageVolume!", ex);
                }
            }

        } catch (ClassNotFoundException ex) {
            Log.e("StorageUtil", "getVolumeListFromMountService: class not found!", ex);
        } catch (InvocationTargetException ex) {
            Log.e("StorageUtil", "getVolumeListFromMountService: invocation error!", ex);
        } catch (NoSuchMethodException ex) {
            Log.e("StorageUtil", "getVolumeListFromMountService: method not found!", ex);
        } catch (IllegalAccessException ex) {
            Log.e("StorageUtil", "getVolumeListFromMountService: illegal access!", ex);
        }

        return volumes;
    }

    /**
     * Gets a ArrayList<StorageVolume> and converts all the fields into a CelleStorageVolume object.
     *
     * @param storageVolumes The list of storage volumes to convert.
     * @return The converted ArrayList<CelleStorageVolume>.
     */
    private ArrayList<CelleStorageVolume> toCelleVolumes(ArrayList<StorageVolume> storageVolumes) {

        ArrayList<CelleStorageVolume> celleStorageVolumes = null;

        // A null input returns null rather than an empty list.
        if (storageVolumes == null) {
            return celleStorageVolumes;
        }

        celleStorageVolumes = new ArrayList<CelleStorageVolume>(storageVolumes.size());

        for (int x = 0; x < storageVolumes.size(); x++) {

            CelleStorageVolume celleStorageVolume = new CelleStorageVolume();
            StorageVolume volume = storageVolumes.get(x);

            String volumeState = getVolumeStateFromMember(volume);

            // The state is read from the mState field first. The mount service is queried only
            // when that read yields null.
            if (volumeState == null) {
                volumeState = getVolumeStateFromMountService(volume.getPath());
            }

            celleStorageVolume.setState(volumeState);
            celleStorageVolume.setMountPoint(volume.getPath());
            celleStorageVolume.setStorageDescription(getVolumeDescriptionFromId(volume));
            celleStorageVolume.setPrimary(isVolumePrimary(volume));
            celleStorageVolume.setEmulated(volume.isEmulated());

            int mtpReserve;

            long tempO;

            // getMtpReserveSpace() may be missing; in that case the field is read instead.
            try {
                // The outcomes are: the method's value when it exists; the field's Integer value;
                // 0 when the field is missing or inaccessible; -1 when the field has another type
                // or any other Throwable is thrown.
                mtpReserve = getMtpReserveSpace(volume);
                tempO = -1;
            } catch (Throwable ex) {

                // Only NoSuchMethodError triggers the field read. Any other Throwable yields -1.
                if (ex instanceof NoSuchMethodError) {

                    Log.e("StorageUtil", "error invoking method: \"getMtpReserveSpace()\", using field instead");
                    Object tempObj;
                    mtpReserve = -1;

                    try {

                        Field mtpReserveSpaceField = volume.getClass().getDeclaredField(this.mtpReserveSpaceField);
                        mtpReserveSpaceField.setAccessible(true);
                        tempObj = mtpReserveSpaceField.get(volume);

                        tempO = -1;

                        if (tempObj instanceof Integer) {

                            mtpReserve = ((Integer) tempObj).intValue();

                        } else if (tempObj instanceof Long) {

                            tempO = ((Long)tempObj).longValue();
                            mtpReserve = -1;
                        }

                    } catch (NoSuchFieldException ex1) {
                        Log.e("StorageUtil", "no such field: \"" + this.mtpReserveSpaceField + "\"!", ex1);
                        tempO = -1;
                        mtpReserve = 0;
                    } catch (IllegalAccessException ex1) {
                        Log.e("StorageUtil", "cannot access field: \"" + this.mtpReserveSpaceField + "\"!", ex1);
                        tempO = -1;
                        mtpReserve = 0;
                    }

                }
                else {
                    tempO = -1;
                    mtpReserve = -1;
                }
            }

            // tempO is positive only when the reserve field was read as a Long, so this narrows
            // that long to int. For example, a Long of 1048576 gives an mtpReserve of 1048576.
            // Values above Integer.MAX_VALUE wrap when narrowed.
            if (tempO > 0) {
                mtpReserve = (int)tempO;
            }

            celleStorageVolume.setMtpReserve(mtpReserve);
            celleStorageVolume.setRemovable(volume.isRemovable());
            celleStorageVolume.setAllowMassStorage(volume.allowMassStorage());
            celleStorageVolume.setMaxFileSize(volume.getMaxFileSize());
            celleStorageVolume.setTotalSize(computeTotalVolumeSize(volume.getPath()));
            celleStorageVolume.setAvailableSize(computeAvailableVolumeSize(volume.getPath()));
            // The volume is online only when its state equals "mounted", ignoring case. A null
            // state or "unknown" gives false.
            celleStorageVolume.setOnline(isMountedState(volumeState));
            celleStorageVolume.setSubSystem(getVolumeSubSystem(volume));
            // This runs last because isEqualToInternalStorage reads the mount point set above. It
            // may also create and delete files on the volume.
            celleStorageVolume.setInternalEqualsExternal(isEqualToInternalStorage(celleStorageVolume));

            celleStorageVolumes.add(celleStorageVolume);
        }

        return celleStorageVolumes;
    }

    /**
     * Get the description of the volume via the "mDescriptionId" field.
     *
     * @param volume StorageVolume element.
     * @return Actual description of the selected volume using method 1.
     */
    private String getVolumeDescriptionFromId(StorageVolume volume) {
        String volumeDescription = null;

        try {

            Field descriptionIDField = volume.getClass().getDeclaredField("mDescriptionId");
            descriptionIDField.setAccessible(true);
            // The id is unboxed from Integer and resolved against this app's resources.
            Integer idOfStringResource = (Integer) descriptionIDField.get(volume);
            volumeDescription = context.getResources().getString(idOfStringResource);

        } catch (NoSuchFieldException ex) {
            Log.e("StorageUtil", "getVolumeDescriptionFromId: no such field!", ex);
            //descriptionID field doesn't exist so call the method to directly get the description field.
            volumeDescription = getVolumeDescriptionFromMember(volume);
        } catch (IllegalAccessException ex) {
            Log.e("StorageUtil", "getVolumeDescriptionFromId: cannot access 'mDescriptionId' field!", ex);
            volumeDescription = fallbackDescription;
        } catch (Resources.NotFoundException ex) {
            Log.e("StorageUtil", "getVolumeDescriptionFromId: cannot find descriptionId!", ex);
            volumeDescription = fallbackDescription;
        }

        return volumeDescription;
    }

    /**
     * Checks whether a volume state means mounted.
     *
     * @param state Volume state.
     * @return True if the state is "mounted", ignoring case.
     */
    private boolean isMountedState(String state) {
        return state != null && state.equalsIgnoreCase("mounted");
    }

    /**
     * Get the description of a volume via the "mDescription" field.
     *
     * @param volume StorageVolume element.
     * @return Actual description of the selected volume.
     */
    private String getVolumeDescriptionFromMember(StorageVolume volume) {
        String volumeDescription = null;

        try {

            Field descriptionField = volume.getClass().getDeclaredField("mDescription");
            descriptionField.setAccessible(true);
            // If the field holds null, startsWith throws NullPointerException, which none of the
            // catches below handle.
            volumeDescription = (String) descriptionField.get(volume);

            // A value such as "@string/foo" becomes "foo", keeping only the text after the last
            // '/'.
            if (volumeDescription.startsWith(this.stringResourcePrefix)) {
                volumeDescription = volumeDescription.substring(volumeDescription.lastIndexOf("/") + 1);
            }

        } catch (NoSuchFieldException ex) {
            Log.e("StorageUtil", "getVolumeDescriptionFromMember: no such field!", ex);
            volumeDescription = fallbackDescription;
        } catch (IllegalAccessException ex) {
            Log.e("StorageUtil", "getVolumeDescriptionFromMember: cannot access 'mDescription' field!", ex);
            volumeDescription = fallbackDescription;
        } catch (IndexOutOfBoundsException ex) {
            Log.e("StorageUtil", "getVolumeDescriptionFromMember: cannot substring!", ex);
            volumeDescription = fallbackDescription;
        }

        return volumeDescription;
    }

    /**
     * Return if the selected volume is primary or not.
     *
     * @param volume StorageVolume element.
     * @return True if the volume is primary.
     */
    private boolean isVolumePrimary(StorageVolume volume) {
        boolean primary = false;

        try {

            Field mPrimaryField = volume.getClass().getDeclaredField("mPrimary");
            mPrimaryField.setAccessible(true);
            primary = (Boolean) mPrimaryField.get(volume);

        } catch (NoSuchFieldException ex) {
            Log.e("StorageUtil", "isVolumePrimary: no such field 'mPrimary'", ex);
            // Both a missing field and an inaccessible field fall back to comparing the storage
            // id.
            primary = tryGetPrimaryFromStorageId(volume);
        } catch (IllegalAccessException ex) {
            Log.e("StorageUtil", "isVolumePrimary: cannot access field!", ex);
            primary = tryGetPrimaryFromStorageId(volume);
        }

        return primary;
    }

    /**
     * Decides whether a volume is primary by comparing its "mStorageId" field with the primary storage id.
     *
     * @param volume StorageVolume element.
     * @return True if the storage id is the primary one.
     */
    private boolean tryGetPrimaryFromStorageId(StorageVolume volume) {
        boolean primary = false;

        try {

            Field mStorageIdField = volume.getClass().getDeclaredField("mStorageId");
            mStorageIdField.setAccessible(true);
            // The volume is primary only when mStorageId equals 0x10001. If the field is missing
            // or inaccessible, the result is false.
            primary = ((Integer) mStorageIdField.get(volume)).intValue() == primaryStorageId.intValue();

        } catch (NoSuchFieldException ex) {
            Log.e("StorageUtil", "tryGetPrimaryFromStorageId: no such field 'mStorageId'", ex);
        } catch (IllegalAccessException ex) {
            Log.e("StorageUtil", "isVolumePrimary: cannot access field!", ex);
        }

        return primary;
    }

    /**
     * Get the subsystem that is responsible for the selected volume.
     *
     * @param volume StorageVolume element.
     * @return String representing the subsystem.
     */
    private String getVolumeSubSystem(StorageVolume volume) {
        String subsystem = null;

        try {

            Field subsystemField = volume.getClass().getDeclaredField("mSubSystem");
            subsystemField.setAccessible(true);
            // String.valueOf turns a null field value into the text "null", not the fallback. Only
            // an exception yields "unknown".
            subsystem = String.valueOf(subsystemField.get(volume));

        } catch (Exception ex) {
            Log.d("StorageUtil", "field \"mSubSystem\" does not exist!");
            subsystem = fallbackSubSystem;
        }

        return subsystem;
    }

    /**
     * Get the Singleton instance.
     *
     * @param context Android context of thr originating caller.
     * @return Singleton object instance for concrete usage.
     */
    public static StorageUtil getInstance(Context context) {
        // The instance is created lazily on the first call, and the first context passed is kept.
        // Contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new StorageUtil(context);
        }

        return instance;
    }

    /**
     * Can i create a file at the desired mount point?
     *
     * @param mountPoint String representing the mount point to test.
     * @return True if a file can create at the selected mount point.
     */
    public boolean canCreateFileAtPath(String mountPoint) {
        Log.d("StorageUtil", "canCreateFileAtPath: path=" + mountPoint);

        boolean result = false;

        if (TextUtils.isEmpty(mountPoint)) {
            Log.e("StorageUtil", "canCreateFileAtPath: path is null!");
        } else {
            /**
             * The mountPoint should not be null.
             **/
            try {

                // The millisecond timestamp keeps the name distinct between calls.
                File uniqueFile = new File(mountPoint, testFilePrefix + String.valueOf(System.currentTimeMillis()) + ".txt");
                boolean isFileCreated;
                boolean isFile;
                boolean fileDeleted;

                isFileCreated = uniqueFile.createNewFile();
                isFile = uniqueFile.isFile();

                Log.d("StorageUtil", "canCreateFileAtPath: file created = " + isFileCreated + ", isFile = " + isFile);

                // Deletion runs whether or not creation succeeded.
                fileDeleted = uniqueFile.delete();

                Log.d("StorageUtil", "canCreateFileAtPath: file deleted = " + fileDeleted);

                // The result depends on both creation and isFile. Whether the file was deleted
                // does not affect it.
                if (isFileCreated && isFile) {
                    result = true;
                }

            } catch (IOException ex) {
                Log.e("StorageUtil", "canCreateFileAtPath: unable to create file!", ex);
            }
        }

        return result;
    }

    /**
     * Compute the available size of the selected volume using mount point.
     *
     * @param mountPoint String representing the mount point of the actual volume.
     * @return Actual available volume size.
     */
    public long computeAvailableVolumeSize(String mountPoint) {

        long availableSize = MEMORY_NOT_AVAILABLE;

        // An empty or null mount point returns -2 without calling StatFs.
        if (!TextUtils.isEmpty(mountPoint)) {

            try {

                StatFs stat = new StatFs(mountPoint);
                long blockSize;
                long availableBlocks;

                // From API 18 the long getters are used, so large volumes are not limited to int
                // block counts.
                if (android.os.Build.VERSION.SDK_INT >= 18) {
                    blockSize = stat.getBlockSizeLong();
                } else {
                    blockSize = stat.getBlockSize();
                }

                if (android.os.Build.VERSION.SDK_INT >= 18) {
                    availableBlocks = stat.getAvailableBlocksLong();
                } else {
                    availableBlocks = stat.getAvailableBlocks();
                }

                // For example, 1000 free blocks of 4096 bytes gives 4096000 bytes. On any failure
                // the result stays MEMORY_NOT_AVAILABLE (-2).
                availableSize = availableBlocks * blockSize;

            } catch (Exception ex) {
                Log.e("StorageUtil", "computeAvailableVolumeSize: error!", ex);
            }

        }

        return availableSize;
    }

    /**
     * Compute the total size of the selected volume using mount point.
     *
     * @param mountPoint String representing the mount point of the actual volume.
     * @return Actual total volume size.
     */
    public long computeTotalVolumeSize(String mountPoint) {
        long totalSize = MEMORY_NOT_AVAILABLE;

        if (!TextUtils.isEmpty(mountPoint)) {

            try {

                StatFs stat = new StatFs(mountPoint);
                long blockSize;
                long totalBlocks;

                // The int getters are used on every API level. Their product is computed in long,
                // for example 4096 * 250000 = 1024000000.
                blockSize = stat.getBlockSize();
                totalBlocks = stat.getBlockCount();
                totalSize = totalBlocks * blockSize;

            } catch (Exception ex) {
                Log.e("StorageUtil", "computeAvailableVolumeSize: error!", ex);
            }
        }

        return totalSize;
    }

    /**
     * Get the available internal memory size.
     *
     * @return Available internal memory size.
     */
    public long getAvailableInternalMemorySize() {

        // The volume only gates the result: null gives -1. The size itself is always measured on
        // the data directory.
        CelleStorageVolume volume = getPrimaryNonRemovableExtStorageVolume(true);

        if (volume == null) {
            return -1;
        }

        return computeAvailableVolumeSize(Environment.getDataDirectory().getPath());
    }

    /**
     * Get the path of the private files storage dir.
     *
     * @param isOldKitKat True to use the removable SD card volume, false to use the primary non removable volume.
     * @return String representing the path of the private files storage dir.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public String getExternalFilesDir(boolean isOldKitKat) {
        String filesDir = null;

        CelleStorageVolume volume;

        if (isOldKitKat) {
            volume = getSDCardStorageVolume();
        } else {
            volume = getPrimaryNonRemovableExtStorageVolume(true);
        }

        if (volume != null && !TextUtils.isEmpty(volume.getMountPoint())) {
            String reversedPath = "/Android/data/" + context.getPackageName() + "/files";

            // The SD card branch matches the app's external file dirs by substring against the
            // volume's mount point. If none matches, the path is built by hand.
            if (isOldKitKat && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                File[] externalFilePaths = context.getExternalFilesDirs((String) null);

                for (File path : externalFilePaths) {
                    if (path != null && path.getPath().contains(volume.getMountPoint())) {
                        filesDir = path.getPath();
                        break;
                    }
                }

                if (filesDir == null) {
                    filesDir = volume.getMountPoint() + reversedPath;
                }

            } else {
                filesDir = volume.getMountPoint() + reversedPath;
            }

            // The directory is created if absent, and the normalised path is returned.
            File f = new File(filesDir);
            f.mkdirs();
            filesDir = f.getPath();
        }

        return filesDir;
    }

    /**
     * Gets the external storage state.
     *
     * @return State of the primary non removable volume, or the state reported by {@link Environment} if there is none.
     */
    public String getExternalStorageState() {
        String state = null;

        // If no mounted primary non-removable volume is found, the state reported by Environment
        // is returned.
        CelleStorageVolume volume = getPrimaryNonRemovableExtStorageVolume(true);

        if (volume == null) {
            Log.d("StorageUtil", "getExternalStorageState: primary non removable storage volume not found!, using api method");
            state = Environment.getExternalStorageState();
        } else {
            state = volume.getState();
        }

        return state;
    }

    /**
     * Get the memory threshold in bytes.
     *
     * @return The system's low memory threshold, -2 on excluded devices or -1 on error.
     */
    public long getMemoryLowThresholdBytes() {
        long lowMemThreshold = MEMORY_NOT_AVAILABLE;

        // On the listed model pair the lookup is skipped and MEMORY_NOT_AVAILABLE (-2) is
        // returned. Reflection errors on other devices give -1.
        boolean isSonyC2105 = "Sony".equals(Build.MANUFACTURER) &&
                ("C2105".equals(Build.MODEL) || "C2104".equals(Build.MODEL));

        if (!isSonyC2105) {

            try {

                // Below Lollipop a DeviceStorageMonitorService is constructed with this context.
                // From Lollipop on, StorageManager's hidden getStorageLowBytes is called for the
                // data directory.
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    Class<?> deviceStorageMonitorServiceClass = Class.forName(storageMonitorServiceClass);
                    Constructor<?> deviceStorageMonitorServiceConstructor = deviceStorageMonitorServiceClass.getConstructor(Context.class);
                    Object deviceStorageMonitorServiceObject = deviceStorageMonitorServiceConstructor.newInstance(context);
                    Method getMemoryLowThresholdMethod = deviceStorageMonitorServiceObject.getClass().getDeclaredMethod(memoryLowThresholdMethod);

                    // The unboxing cast assumes the method returns a Long.
                    lowMemThreshold = (Long) getMemoryLowThresholdMethod.invoke(deviceStorageMonitorServiceObject);

                } else {

                    StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                    Method m = sm.getClass().getDeclaredMethod(storageLowBytesMethod, File.class);
                    m.setAccessible(true);
                    lowMemThreshold = (Long) m.invoke(sm, Environment.getDataDirectory());

                }
            } catch (NoSuchMethodException ex) {
                Log.e("StorageUtil", "getMemoryLowThresholdBytes: method does not exist!", ex);
                lowMemThreshold = -1;
            } catch (InstantiationException ex) {
                Log.e("StorageUtil", "getMemoryLowThresholdBytes: cannot create new instance!", ex);
                lowMemThreshold = -1;
            } catch (IllegalAccessException ex) {
                Log.e("StorageUtil", "getMemoryLowThresholdBytes: cannot access method!", ex);
                lowMemThreshold = -1;
            } catch (InvocationTargetException ex) {
                Log.e("StorageUtil", "getMemoryLowThresholdBytes: cannot invoke method!", ex);
                lowMemThreshold = -1;
            } catch (ClassNotFoundException ex) {
                Log.e("StorageUtil", "getMemoryLowThresholdBytes: class not found!", ex);
                lowMemThreshold = -1;
            }

            Log.d("StorageUtil", "lowMemThreshold: " + lowMemThreshold + " bytes");
        }

        return lowMemThreshold;
    }

    /**
     * Gets the most suitable volume to store data: the primary non removable volume, or else the SD card volume.
     *
     * @param allowExternalStorage true if the primary non removable volume has to be mounted
     * @return The most suitable volume to store data, or null if none is found.
     */
    public CelleStorageVolume getMostSuitableStorageVolume(boolean allowExternalStorage) {

        // The primary non-removable volume is preferred. The SD card volume is used only when that
        // lookup returns null.
        CelleStorageVolume volume = getPrimaryNonRemovableExtStorageVolume(allowExternalStorage);

        if (volume == null) {
            volume = getSDCardStorageVolume();
        }

        return volume;
    }

    /**
     * Gets the primary non removable storage volume, if available.
     *
     * @param requireMounted true if the primary non removable storage volume should be mounted.
     * @return The primary storage volume, if available and optionally mounted.
     */
    public CelleStorageVolume getPrimaryNonRemovableExtStorageVolume(boolean requireMounted) {
        // The volume list is rebuilt on every call, including the reflection, StatFs and file
        // checks in toCelleVolumes.
        ArrayList<CelleStorageVolume> volumes = getVolumeList();

        if (volumes != null && !volumes.isEmpty()) {

            for (int x = 0; x < volumes.size(); x++) {
                CelleStorageVolume volume = volumes.get(x);

                // Volumes whose total size is 0 or negative, including the -2 error value, are
                // skipped. The first matching volume in list order wins.
                if (!volume.isRemovable() && volume.getTotalSize() > 0) {

                    // Without requireMounted the state is not checked.
                    if (!requireMounted) {
                        return volume;
                    } else if (volume.getState().equalsIgnoreCase("mounted")) {
                        return volume;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Try to use a removable storage card.
     *
     * @return The actual SDCard storage volume if any is present.
     */
    public CelleStorageVolume getSDCardStorageVolume() {
        ArrayList<CelleStorageVolume> volumes = getVolumeList();

        if (volumes != null && !volumes.isEmpty()) {

            for (int x = 0; x < volumes.size(); x++) {

                CelleStorageVolume volume = volumes.get(x);

                // All conditions must hold: removable, not emulated, a positive size, a state of
                // exactly "mounted" (case-sensitive here), and a mount point listed by df.
                if (volume.isRemovable() && !volume.isEmulated() && volume.getTotalSize() > 0 && volume.getState().equals("mounted") && DFHelper.isMountPointInDF(volume.getMountPoint())) {
                    return volume;
                }
            }
        }

        return null;
    }

    /**
     * Get the path to the external DCIM directory inside the file system.
     *
     * @return String representing the DCIM.
     */
    public String getStoragePublicDCIMDirectory() {
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Returns null if Environment gives no directory.
        return directory != null ? directory.getPath() : null;
    }

    /**
     * Gets the size of the system partition.
     *
     * @return Actual total size of the system partition mount point in KBytes, if found, or '0' otherwise.
     */
    public long getSystemPartitionSize() {
        // The size is in KB from the df entry for /system, or 0 when no entry is parsed.
        DFElement element = DFHelper.extractElementFromDFLine(DFHelper.parseDFCMDLine("/system"));
        return element != null ? element.getSizeKb() : 0;
    }

    /**
     * Get the total internal memory size.
     *
     * @return Actual internal memory size.
     */
    public long getTotalInternalMemorySize() {

        CelleStorageVolume volume = getPrimaryNonRemovableExtStorageVolume(true);

        if (volume == null) {
            return -1;
        }

        // As with the available size, a missing mounted primary volume gives -1, and otherwise
        // /data is measured.
        return computeTotalVolumeSize(Environment.getDataDirectory().getPath());
    }

    /**
     * Get the mounted volume list.
     *
     * @return The actual volume list as ArrayList<CelleStorageVolume>.
     */
    public ArrayList<CelleStorageVolume> getVolumeList() {

        ArrayList<CelleStorageVolume> celleStorageVolumes = null;

        // The mount service path is used from API 16 on. A new legacy lister is created on every
        // call below that.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {  //API >4.0
            Log.d("StorageUtil", "getVolumeList: api > 4.0, using new implementation");
            celleStorageVolumes = toCelleVolumes(getVolumeListFromMountService());
        } else {
            Log.d("StorageUtil", "getVolumeList: api < 4.0, using old implementation");
            // The lister receives this instance.
            legacyVolumeLister = new StorageVolumeFinder(this);
            celleStorageVolumes = legacyVolumeLister.getStorageVolumes();
        }

        return celleStorageVolumes;
    }

    /**
     * Checks if the selected storage volume is actually internal storage.
     *
     * @param volume Actual Volume object to test.
     * @return True if the volume is the internal storage, false otherwise.
     */
    public boolean isEqualToInternalStorage(CelleStorageVolume volume) {

        boolean isInternal = false;
        DFElement dataPartition;
        DFElement volumePartition;

        /**
         * Check first if we can create a file at volume's mount point.
         **/
        if (!TextUtils.isEmpty(volume.getMountPoint()) && !canCreateFileAtPath(volume.getMountPoint())) {
            Log.d("StorageUtil", "checkIfExternalStorageIsInFactInternalStorage: cannot create file at: " + volume.getMountPoint() + ", continuing to next storage volume.");
        } else {
            // The cache is keyed by mount point and written only once an answer is reached. An
            // exception in the write test leaves the entry unset, so the method returns false and
            // tests again on the next call.
            if (internalStorageCache.containsKey(volume.getMountPoint())) { //do we have the answer?
                isInternal = (Boolean) internalStorageCache.get(volume.getMountPoint());
                Log.d("StorageUtil", "already defined " + volume.getMountPoint() + " - is internal: " + isInternal);
            } else {
                // Same df entry as /data means the volume lives on the internal partition.
                dataPartition = DFHelper.extractElementFromDFLine(DFHelper.parseDFCMDLine("/data"));
                volumePartition = DFHelper.extractElementFromDFLine(DFHelper.parseDFCMDLine(volume.getMountPoint()));

                if (dataPartition != null && volumePartition != null && dataPartition.equals(volumePartition)) { //looks like internal

                    Log.d("StorageUtil", volume.getMountPoint() + " is internal (df)");
                    isInternal = true;
                    internalStorageCache.put(volume.getMountPoint(), isInternal);

                } else {
                    Log.d("StorageUtil", "check if internal: " + volume.getMountPoint());

                    // Write a small file to the volume and compare the change of free space with /data.
                    try {
                        // Free space is measured before and after the write so that only the drop
                        // caused by this file is compared.
                        long dataBeforeSize = computeAvailableVolumeSize(Environment.getDataDirectory().getPath());

                        long testedBeforeSize = computeAvailableVolumeSize(volume.getMountPoint());

                        File test = File.createTempFile(testFilePrefix, ".txt", new File(volume.getMountPoint()));
                        OutputStream output = new FileOutputStream(test);
                        // The test file holds 9 bytes and is removed after the sizes are compared.
                        // It is not removed when an exception is thrown before that point.
                        byte[] data = new byte[9];
                        data[0] = 1;
                        data[1] = 2;
                        data[2] = 3;
                        data[3] = 4;
                        data[4] = 5;
                        data[5] = 6;
                        data[6] = 7;
                        data[7] = 8;
                        data[8] = 9;
                        output.write(data);
                        output.flush();
                        output.close();

                        //now see what changed
                        long dataAfterSize = computeAvailableVolumeSize(Environment.getDataDirectory().getPath());

                        long testedAfterSize = computeAvailableVolumeSize(volume.getMountPoint());

                        // An equal drop in free space on /data and on the volume means both share
                        // one partition. For example, if the 9-byte write uses one 4096-byte block
                        // on each, then 4096 == 4096 and the volume counts as internal. When
                        // neither free size changes, 0 == 0 also counts as internal.
                        if ((dataBeforeSize - dataAfterSize) == (testedBeforeSize - testedAfterSize)) { //internal
                            isInternal = true;
                            internalStorageCache.put(volume.getMountPoint(), isInternal);
                            Log.d("StorageUtil", volume.getMountPoint() + " is internal");
                        } else { //not internal
                            isInternal = false;
                            internalStorageCache.put(volume.getMountPoint(), isInternal);
                            Log.d("StorageUtil", volume.getMountPoint() + " is not internal");
                        }

                        test.delete(); //delete the test file.
                    } catch (Exception ex) {
                        Log.e("StorageUtil", "checkIfExternalStorageIsInFactInternalStorage: error!", ex);
                    }
                }
            }
        }

        return isInternal;
    }

}
