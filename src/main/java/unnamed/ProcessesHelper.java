/*
 * Gathers details about running processes and installed packages through ActivityManager and
 * PackageManager, using the context held by the SDK. getRunningProcesses builds one record per
 * running process, with CPU and dirty-memory figures. getInstalledApps fills a static list of
 * pending ApplicationInfo entries and keeps submitting AppInfoWorker tasks to a thread pool. Each
 * worker removes one entry under queueLock, builds a DataRecord through createAppInfo and its fill
 * steps, and appends it to appResults; the worker that finds nothing left and no other worker busy
 * sets the finished flag that ends the submit loop. The remaining methods are single lookups by
 * package name or uid.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Debug;
import android.os.RemoteException;
import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.DiagnosticsSDK;
import com.dordefen.bonsai.Bonsai;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A Helper class for retrieving information about the running processes on the device.
 *
 */
public class ProcessesHelper {

    /**
     * Read once when the class loads; getThreadCount derives the pool size from it.
     */
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * Lookup table that computeMd5 uses to turn each half-byte of the digest into a lowercase hex
     * character.
     */
    private static char[] hexDigits = "0123456789abcdef".toCharArray();

    /**
     * Set by getInstalledApps and read by the fill helpers on worker threads, so those helpers
     * rely on getInstalledApps having assigned it first.
     */
    private static PackageManager packageManager;

    /**
     * CPU usage is sampled once before the loop, so every process's CPU figure comes from the same
     * CpuUsageMonitor snapshot. The method returns an empty Vector when the system reports no
     * process list. Each record stores the uid as a string.
     */
    public static Vector<ProcessInfo> getRunningProcesses(int flag) {
        Context parentContext = DiagnosticsSDK.getContext();
        CpuUsageMonitor cPUMonitor = new CpuUsageMonitor();
        cPUMonitor.sampleCpuUsage();
        Vector<ProcessInfo> runningProcesses = new Vector<>();
        ActivityManager am = (ActivityManager) parentContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos != null) {
            runningProcesses = new Vector<>();
            PackageManager pm = parentContext.getPackageManager();
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                try {
                    // The process name is looked up as a package name. A process whose name
                    // matches no installed package throws NameNotFoundException and is left out
                    // with a log line.
                    ApplicationInfo info = pm.getApplicationInfo(processInfo.processName, PackageManager.GET_META_DATA);
                    // flag: 0 = all, 1 = system apps only, 2 = non-system apps only
                    if (flag == 0 || (flag == 1 && isSystemApp(info)) || (flag == 2 && !isSystemApp(info))) {
                        String appName = pm.getApplicationLabel(info).toString();
                        if (appName == null) {
                            appName = processInfo.processName;
                        }
                        int cpu = cPUMonitor.getUsage(processInfo.pid);
                        // Both memory figures come from a separate
                        // ActivityManager.getProcessMemoryInfo query for the same pid.
                        int PrivateDirty = getPrivateDirtyMemory(parentContext, processInfo.pid);
                        int SharedDirty = getSharedDirtyMemory(parentContext, processInfo.pid);
                        ProcessInfo process = new ProcessInfo(processInfo.pid, String.valueOf(processInfo.uid), cpu, PrivateDirty, SharedDirty, appName, isSystemApp(info));
                        runningProcesses.add(process);
                        Bonsai.d("", "getRunningProcesses()- add new process:    pid: " + processInfo.pid + "   uid: " + processInfo.uid + "    name: " + appName);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Bonsai.d("", "getRunningProcesses()- Error, could not get application info for process: " + processInfo.processName, e);
                }
            }
        }

        return runningProcesses;
    }

    /**
     * True when the FLAG_SYSTEM bit is set in the application flags.
     */
    private static boolean isSystemApp(ApplicationInfo pkgInfo) {
        return ((pkgInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * Synchronized because the method resets and then uses the static pending list, counters,
     * executor and result vector that its workers share. filterType means the same as in
     * createAppInfo: 0 keeps all apps, 1 keeps system apps and 2 keeps non-system apps.
     */
    public static synchronized Vector<DataRecord> getInstalledApps(int filterType,
                                                            boolean fExtractMd5,
                                                            boolean bIgnoreBlackList,
                                                            boolean fExtractApkSize) {
        Bonsai.d("ProcessesHelper",
                "getInstalledApplications: flag = " + filterType
                        + ", extractMD5 = "
                        + fExtractMd5
                        + ", useIgnoreList = "
                        + bIgnoreBlackList
                        + ", extractSize = "
                        + fExtractApkSize);
        long startTime = System.currentTimeMillis();
        // Shared state from any earlier call is reset before workers start; a leftover finished
        // value of true would end the submit loop at once.
        finished = false;
        queuedTasks = 0;
        activeTasks = 0;
        appResults = new Vector<>();

        Context parentContext = DiagnosticsSDK.getContext();
        packageManager = parentContext.getPackageManager();
        // Flags 0 asks for basic ApplicationInfo for every installed package. The list is copied
        // into a Vector so that it can be filtered, sorted and then consumed with remove(0) from
        // several threads.
        List<ApplicationInfo> appsInfoListAll = packageManager.getInstalledApplications(0);
        Vector<ApplicationInfo> appsInfoList = new Vector<>(appsInfoListAll);

        if (bIgnoreBlackList) {
            pendingApps = filterIgnoredApps(appsInfoList);
        } else {
            pendingApps = appsInfoList;
        }

        // Sorting by display label means pending entries are handed out in label order. Results
        // are appended as workers complete, so the order of appResults can differ from it when
        // several workers run at once.
        Collections.sort(pendingApps, new ApplicationInfo.DisplayNameComparator(packageManager));

        // building a queue for the thread pool
        BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        // Core and maximum pool sizes are equal, for example 7 threads with 4 cores. Because of
        // that, the one-second keep-alive, which only applies to threads above the core count, has
        // no effect here.
        int poolSize = getThreadCount();
        int maxPoolSize = poolSize;
        long timeout = 1;
        executor = new ThreadPoolExecutor(poolSize, maxPoolSize, timeout, TimeUnit.SECONDS, queue);

        // At most poolSize workers are outstanding at once. queuedTasks counts workers submitted
        // but not yet done with an entry, and each worker that completes an entry decrements it,
        // which lets the loop submit another. The loop checks repeatedly until a worker sets
        // finished.
        while (!finished) {

            if (queuedTasks < poolSize) {

                synchronized (queueLock) {
                    queuedTasks++;
                }

                Runnable runnable = new AppInfoWorker(filterType, fExtractMd5, fExtractApkSize);

                executor.execute(runnable);

            }
        }
        // Removes workers still waiting in the queue and stops the pool once the last entry is
        // processed.
        queue.clear();
        executor.shutdown();

        // Any worker that still runs after this finds pendingApps null and leaves without doing
        // work.
        pendingApps = null;

        long totalTime = System.currentTimeMillis() - startTime;

        Bonsai.d("ProcessesHelper",
                "getInstalledApplications(): totalTime = " + totalTime);

        return appResults;
    }

    /**
     * Shared work list; workers remove entries from its head while holding queueLock.
     */
    private static Vector<ApplicationInfo> pendingApps;

    private static ThreadPoolExecutor executor;

    /**
     * Workers submitted that have not completed an entry; the submit loop keeps this below
     * poolSize.
     */
    private static volatile int queuedTasks = 0;

    /**
     * Workers currently processing an entry; its reaching zero while pendingApps is empty marks
     * the end of the run.
     */
    private static volatile int activeTasks = 0;

    /**
     * A Vector, so add calls from several workers are synchronized.
     */
    private static Vector<DataRecord> appResults;

    /**
     * Volatile so that the submitting thread sees a worker's write and leaves its loop.
     */
    private static volatile boolean finished = false;

    /**
     * Guards taking an entry and updating the counters, so the empty check and the activeTasks
     * update happen as one step.
     */
    private static final Object queueLock = new Object();

    /**
     * Returns a new Vector with the entries whose package name KnownApps does not mark as ignored,
     * keeping the input order.
     */
    private static Vector<ApplicationInfo> filterIgnoredApps(Vector<ApplicationInfo> appsInfoList) {

        Vector<ApplicationInfo> localPendingApps = new Vector<>();

        for (ApplicationInfo appInfo : appsInfoList) {
            if (KnownApps.isIgnored(appInfo.packageName)) {
                continue;
            }
            localPendingApps.add(appInfo);
        }

        return localPendingApps;
    }

    /**
     * Each instance processes at most one pending entry and carries the caller's options. The
     * submit loop creates a fresh instance for each free slot.
     */
    static class AppInfoWorker implements Runnable {

        private final int filterType;

        private final boolean extractMd5;

        private final boolean extractSize;

        public AppInfoWorker(int filterType, boolean extractMd5, boolean extractSize) {
            this.filterType = filterType;
            this.extractMd5 = extractMd5;
            this.extractSize = extractSize;
        }

        /**
         * Removes the head entry. Callers must hold queueLock and have checked that the list is
         * not empty, as run does.
         */
        private ApplicationInfo takeNextApp() {
            return pendingApps.remove(0);
        }

        @Override
        public void run() {

            ApplicationInfo localPendingApp = null;

            // Taking an entry and counting it as active happen under one lock. Otherwise a worker
            // finishing at the same moment could see an empty list with activeTasks at 0 while
            // this entry is still being processed.
            synchronized (queueLock) {
                if (pendingApps != null && !pendingApps.isEmpty()) {
                    localPendingApp = takeNextApp();
                    activeTasks++;
                }
                queueLock.notify();
            }

            if (localPendingApp != null) {

                // Runs outside the lock so the slow steps, such as reading the APK for MD5 and the
                // size query, proceed in parallel. A null result means the filter excluded the
                // app.
                DataRecord curApp = createAppInfo(localPendingApp, filterType, extractMd5, extractSize);
                if (curApp != null) {
                    appResults.add(curApp);
                }

                synchronized (queueLock) {
                    activeTasks--;
                    queuedTasks--;
                    // Suppose two workers hold the last two entries. The first to finish sees
                    // activeTasks at 1 and leaves finished false; the second sees 0 and sets it.
                    if (pendingApps.isEmpty() && activeTasks == 0) {
                        finished = true;
                    }
                    queueLock.notify();
                }
            }

        }

    }

    /**
     * Compares package names without regard to case. It returns false for a null name, since
     * equalsIgnoreCase(null) is false.
     */
    public static boolean isPackageInstalled(String pkgName) {
        Context parentContext = DiagnosticsSDK.getContext();
        PackageManager pm = parentContext.getPackageManager();
        boolean installed;
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        installed = false;
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equalsIgnoreCase(pkgName)) {
                installed = true;
                break;
            }
        }
        return installed;
    }

    public static int getPrivateDirtyMemory(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(new int[]{pid});
        // Only one pid is requested, so the first entry is the only one. Debug.MemoryInfo reports
        // these totals in kB.
        return memoryInfo[0].getTotalPrivateDirty();
    }

    public static int getSharedDirtyMemory(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(new int[]{pid});
        return memoryInfo[0].getTotalSharedDirty();
    }

    /**
     * Returns 0 when pkgName is null or when no installed package matches exactly. Unlike
     * isPackageInstalled, the match is case-sensitive.
     */
    public static int getPackageUid(String pkgName) {
        int uid = 0;
        if (pkgName != null) {
            Context parentContext = DiagnosticsSDK.getContext();
            PackageManager pm = parentContext.getPackageManager();
            List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo packageInfo : packages) {
                if (packageInfo.packageName.equals(pkgName)) {
                    uid = packageInfo.uid;
                }
            }
        }
        return uid;
    }

    /**
     * Get APK/App label, by its package
     */
    public static String getAppLabel(String pkgName) {
        // Stays null when pkgName is null or the package is not installed.
        String appLabel = null;
        if (pkgName != null) {
            Context parentContext = DiagnosticsSDK.getContext();
            PackageManager pkgman = parentContext.getPackageManager();
            try {
                ApplicationInfo applicationInfo = pkgman.getApplicationInfo(pkgName, 0);
                appLabel = (String) pkgman.getApplicationLabel(applicationInfo);
            } catch (PackageManager.NameNotFoundException e) {
            }

        }
        return appLabel;
    }

    public static String[] getPackageNames(int uid) {
        Context parentContext = DiagnosticsSDK.getContext();
        PackageManager pm = parentContext.getPackageManager();
        // PackageManager.getPackagesForUid returns null when no package has this uid; several
        // packages can share one uid.
        return pm.getPackagesForUid(uid);
    }

    public static String getPackageVersion(String pkgName) {
        // "Unknown" is returned when the package is not found. A null versionName from the package
        // info is passed through as it is.
        String version = "Unknown";
        try {
            Context parentContext = DiagnosticsSDK.getContext();
            PackageManager pm = parentContext.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
            version = pkgInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Bonsai.e("ProcessesHelper", "error", e);
        }
        return version;
    }

    public static boolean isSystemPackage(String pkgName) {
        // Defaults to true, so a package that is not found is reported as a system package.
        boolean flag = true;
        Context parentContext = DiagnosticsSDK.getContext();
        PackageManager pm = parentContext.getPackageManager();

        try {
            ApplicationInfo info = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            flag = isSystemApp(info);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return flag;
    }

    public static String getOwnVersion() {
        // Any exception at all is logged and leaves "unknown" as the result.
        String version = "unknown";
        try {
            Context parentContext = DiagnosticsSDK.getContext();
            PackageManager pm = parentContext.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(DiagnosticsSDK.getContext().getPackageName(), PackageManager.GET_META_DATA);
            version = pkgInfo.versionName;
        } catch (Exception e) {
            Bonsai.e("ProcessesHelper", "error", e);
        }
        return version;
    }

    /**
     * Groups the package names of recent tasks by uid. The text between "cmp=" and the next "/" in
     * each base intent's string form is taken as the package name; for example "cmp=a.b/.Main"
     * yields "a.b". Packages that are not found fall under uid 0 from getPackageUid. The method
     * returns null when the call throws SecurityException.
     */
    public static Map<Integer, ArrayList<String>> getRecentTaskPackages() {
        String fullTaskInfoLine;
        int cmpIndex, spliterIndex;
        Map<Integer, ArrayList<String>> result = null;

        try {
            ActivityManager activityManager = (ActivityManager) DiagnosticsSDK.getContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);

            // Integer.MAX_VALUE asks for every task, and RECENT_WITH_EXCLUDED also includes tasks
            // hidden from the recents list.
            List<ActivityManager.RecentTaskInfo> recentTasks = activityManager.getRecentTasks(Integer.MAX_VALUE, ActivityManager.RECENT_WITH_EXCLUDED);
            result = new HashMap<>();
            for (ActivityManager.RecentTaskInfo task : recentTasks) {
                fullTaskInfoLine = task.baseIntent + "";
                cmpIndex = fullTaskInfoLine.indexOf("cmp=");
                spliterIndex = fullTaskInfoLine.indexOf("/", cmpIndex + 4);
                String packageName = fullTaskInfoLine.substring(cmpIndex + 4, spliterIndex);

                if (!TextUtils.isEmpty(packageName)) {
                    int uid = getPackageUid(packageName);
                    // One package can appear in several tasks, so a uid's list may hold the same
                    // name more than once.
                    if (result.containsKey(uid)) {
                        result.get(uid).add(packageName);
                    } else {
                        ArrayList<String> packages = new ArrayList<>();
                        packages.add(packageName);
                        result.put(uid, packages);
                    }
                }

            }
        } catch (SecurityException e) {
            Bonsai.e("ProcessesHelper", "error", e);
            result = null;
        }
        return result;
    }

    /**
     * Returns null and logs the error when the package is not installed.
     */
    public static PackageInfo getPackageInfo2(String packagename) {
        Context parentContext = DiagnosticsSDK.getContext();
        PackageManager pm = parentContext.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            Bonsai.e("ProcessesHelper", "error", e);
        }
        return packageInfo;
    }

    private static int getThreadCount() {
        // For example, 4 cores give 7 threads and 1 core gives 1.
        return 2 * cpuCount - 1;
    }

    /**
     * Returns null when the filter excludes the app or the app has no package name. Otherwise it
     * fills the base fields, adds the MD5 and sizes only when requested, and sets the launcher
     * flag for system apps. Each fill step returns the same record it receives.
     */
    private static DataRecord createAppInfo(ApplicationInfo app,
                                                            int filterType,
                                                            boolean fExtractMd5,
                                                            boolean fExtractSize) {

        DataRecord appInfo = null;

        // filterType: 0 = all, 1 = system apps only, 2 = non-system apps only
        if (((filterType == 0) ||
                (filterType == 2 && !isSystemApp(app)) ||
                (filterType == 1 && isSystemApp(app)))
                && app.packageName != null) {
            appInfo = new DataRecord();
            appInfo = fillAppInfo(appInfo, app);
            if (fExtractMd5) {
                appInfo = computeMd5(appInfo, app);
            }
            if (fExtractSize) {
                appInfo = fillPackageSizes(appInfo);
            }
            if (isSystemApp(app)) {
                appInfo = fillLauncherFlag(appInfo, app);
            }
        }

        return appInfo;
    }

    /**
     * Stores the package name in summary and uses it as the key for KnownApps note and timing
     * values. The label goes to title, the system-app state to enabled and the uid to count. An
     * exception part way through is logged and leaves the record partly filled, not dropped.
     */
    private static DataRecord fillAppInfo(DataRecord appInfo, ApplicationInfo app) {
        if (appInfo != null && app != null) {
            try {
                appInfo.summary = app.packageName;
                appInfo.note = KnownApps.getNote(appInfo.summary);
                appInfo.minTime = KnownApps.getMinTime(appInfo.summary);
                appInfo.maxTime = KnownApps.getMaxTime(appInfo.summary);

                appInfo.title = (String) app.loadLabel(packageManager);
                appInfo.enabled = isSystemApp(app);
                appInfo.count = app.uid;
            } catch (Exception e) {
                Bonsai.e("ProcessesHelper", "error", e);
            }
        }
        return appInfo;
    }

    /**
     * Streams the APK at sourceDir through MD5 in 8192-byte chunks and stores the 32-character
     * lowercase hex digest in label. If reading fails, label is left unchanged.
     */
    private static DataRecord computeMd5(DataRecord appInfo, ApplicationInfo app) {
        if (appInfo != null) {
            // The stream is closed on every path.
            File sourceFile = new File(app.sourceDir);
            InputStream sourceInputStream = null;
            try {
                sourceInputStream = new FileInputStream(sourceFile);
                byte[] buffer = new byte[getBufferSize()];

                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                int read;
                do {
                    // read returns -1 at end of file. Only the bytes actually read are hashed, so
                    // a short final chunk never adds leftover buffer contents.
                    read = sourceInputStream.read(buffer);
                    if (read != -1) {
                        messageDigest.update(buffer, 0, read);
                    }
                }
                while (read != -1);

                byte[] digest;
                digest = messageDigest.digest();
                StringBuilder sb = new StringBuilder(32);
                // Each byte splits into its high and low nibbles, and the 0x0f mask removes sign
                // extension from the shift. For example, byte 0xA7 (-89) shifts to -6, which masks
                // to 10 and gives 'a'; its low nibble gives '7'.
                for (byte b : digest) {
                    sb.append(hexDigits[(b >> 4) & 0x0f]);
                    sb.append(hexDigits[b & 0x0f]);
                }
                appInfo.label = sb.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (sourceInputStream != null) {
                    try {
                        sourceInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return appInfo;
    }

    /**
     * Blocks the calling worker on the latch until the system calls the observer back, so the
     * sizes are written before the record is returned. If the query fails or the method cannot be
     * invoked, the size fields keep their earlier values.
     */
    private static DataRecord fillPackageSizes(final DataRecord appInfo) {
        if (appInfo != null) {
            final CountDownLatch latch = new CountDownLatch(1);
            try {

                // getPackageSizeInfo is hidden, so it is called via reflection
                Method m = packageManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                m.invoke(packageManager, appInfo.summary, new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(PackageStats packageStats, boolean success) throws RemoteException {
                        if (success) {
                            // For example, data 100, code 200 and cache 50 give startOffset 350,
                            // endOffset 50 and lastSeen 150 before any external sizes are added.
                            appInfo.startOffset = packageStats.dataSize + packageStats.codeSize + packageStats.cacheSize;
                            appInfo.endOffset = packageStats.cacheSize;

                            appInfo.lastSeen = packageStats.dataSize + packageStats.cacheSize;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                appInfo.startOffset += packageStats.externalDataSize + packageStats.externalMediaSize + packageStats.externalObbSize + packageStats.externalCacheSize;
                                appInfo.endOffset += packageStats.externalCacheSize;
                                appInfo.lastSeen += packageStats.externalDataSize + packageStats.externalMediaSize + packageStats.externalObbSize + packageStats.externalCacheSize;
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                appInfo.startOffset += packageStats.externalCodeSize;
                            }
                        }
                        // Counted down whether success is true or not, so a failed query still
                        // releases the waiting thread.
                        latch.countDown();
                    }
                });
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
                latch.countDown();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                latch.countDown();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                latch.countDown();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                latch.countDown();
            }
        }
        return appInfo;
    }

    private static DataRecord fillLauncherFlag(DataRecord appInfo, ApplicationInfo app) {
        // Only system apps are examined; for any other app, flagged keeps whatever value it
        // already had.
        if (appInfo != null) {
            if (isSystemApp(app)) {
                try {
                    PackageInfo info = packageManager.getPackageInfo(app.packageName, 8768);

                    // Look for HOME activities of the given package
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);

                    // show me all matching activities for the intent
                    intent.setPackage(app.packageName);
                    List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);

                    // flagged when it has no HOME activity and is not signed with the platform key
                    appInfo.flagged = (activities == null || activities.size() <= 0) && !isSignedByAndroid(packageManager, info);
                } catch (PackageManager.NameNotFoundException e) {
                    // A package removed between listing and this lookup leaves flagged unchanged.
                    e.printStackTrace();
                }
            }
        }
        return appInfo;
    }

    private static int getBufferSize() {
        return 8192;
    }

    /**
     * Compares only the first signature of the package with the first signature of the "android"
     * platform package. It returns false when the package info or its signatures are null, or when
     * the platform package cannot be found.
     */
    private static boolean isSignedByAndroid(PackageManager pm, PackageInfo info) {
        try {
            PackageInfo sys = pm.getPackageInfo("android", PackageManager.GET_SIGNATURES);
            return (info != null && info.signatures != null && sys.signatures[0].equals(info.signatures[0]));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
