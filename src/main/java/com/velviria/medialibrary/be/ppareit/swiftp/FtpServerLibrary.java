/*
 * Holds the process-wide settings and hooks for an FTP server service. A lazily created singleton
 * receives a context, a socket, a callback and a Bundle of tuning values through init. After that,
 * startServer launches FsService. The static preference getters read the default SharedPreferences
 * through the singleton's context, so init must have run before any of them is called. Server code
 * reads the public tuning fields and static buffer settings, forwards path lookups and the stop
 * notice to the callback, and checks the atomic paused flag set by pause and resume.
 */
package com.velviria.medialibrary.be.ppareit.swiftp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Pair;

import com.dordefen.bonsai.Bonsai;
import com.velviria.medialibrary.com.cmc.ftp.IFTPCallback;
import com.velviria.medialibrary.utils.LoggerUtils;

import java.io.File;
import java.net.Socket;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class FtpServerLibrary {
    private static final String TAG = "FtpServerLibrary";
    private Context _context = null;
    private static FtpServerLibrary _instance = null;
    Socket socket;
    private IFTPCallback callback;
    private IContactsHelper contactsHelper;

    public static final String BundleKey_ReuseAddress = "reuseAddress";
    public static final String BundleKey_TcpNoDelay = "tcpNoDelay";
    public static final String BundleKey_SocketTimeoutMillis = "socketTimeoutMillis";
    public static final String BundleKey_OptimizeDataSocket = "optimizeDataSocket";
    public static final String BundleKey_UpdateProgressRate = "UpdateProgressRate";
    public static final String BundleKey_TcpWmemMaxBytesValue = "TcpWmemMaxBytes";
    public static final String BundleKey_TcpRmemMaxBytesValue = "TcpRmemMaxBytes";
    public static final String BundleKey_OkIoBuffSizeBytes = "OkIoBuffSizeBytes";
    public static final String BundleKey_ConnectTimeoutMillis = "ConnectTimeoutMillis";
    public static final String BundleKey_DefaultTimeoutMillis = "DefaultTimeoutMillis";
    public static final String BundleKey_OkIoReadFromFileSystemIntoSocket = "mReadFromFsIntoSocketBuffSize";

    /**
     * These defaults hold only until init; parseArgs overwrites every one, and a key missing from
     * the Bundle yields 0 or false, not the value written here.
     */
    public boolean mOptimizeDataSocket = true;
    public int mReadFromFsIntoSocketBuffSize = 1024 * 1024;
    public int mDefaultTimeoutMillis = 60000;
    public int mConnectTimeoutMillis = 30000;
    public int mOkIoBuffSizeBytes = 8 * 1024;
    public long mUpdateProgressRate = 3000L;
    public int mTcpRmemMaxValue = 1024 * 1024;
    public int mTcpWmemMaxValue = 1024 * 1024;
    public int mSocketTimeout = 0;//默认0
    public boolean mTcpNoDelay = true;
    public boolean mReuseAddress = true;
    /**
     * Atomic so that a flag set by one thread through pause or resume is seen by server threads
     * polling isPaused.
     */
    private AtomicBoolean paused = new AtomicBoolean(false);

    public interface IContactsHelper {
        String getContactsFilePath();

        void onFinished();
    }

    private FtpServerLibrary() {
    }

    /**
     * The instance is created at most once under the class lock; the second null check stops two
     * threads that both passed the first check from each building an instance.
     */
    public static FtpServerLibrary getInstance() {
        if (_instance == null) {
            synchronized (FtpServerLibrary.class) {
                if (_instance == null) {
                    _instance = new FtpServerLibrary();
                }
            }
        }
        return _instance;
    }

    /**
     * Each call replaces the context, socket and callback. The args Bundle must be non-null, since
     * parseArgs reads from it directly.
     */
    public void init(Context context, Socket socket, IFTPCallback callback, Bundle args) {
        this._context = context;
        this.socket = socket;
        this.callback = callback;
        parseArgs(args);
        LoggerUtils.initLogger(context);
    }

    /**
     * Copies each tuning key into its field; for example, a Bundle holding only TcpNoDelay=false
     * leaves every int field at 0 and mUpdateProgressRate at 0L.
     */
    private void parseArgs(Bundle bundle) {
        mReadFromFsIntoSocketBuffSize = bundle.getInt(BundleKey_OkIoReadFromFileSystemIntoSocket);
        mDefaultTimeoutMillis = bundle.getInt(BundleKey_DefaultTimeoutMillis);
        mConnectTimeoutMillis = bundle.getInt(BundleKey_ConnectTimeoutMillis);
        mOkIoBuffSizeBytes = bundle.getInt(BundleKey_OkIoBuffSizeBytes);
        mUpdateProgressRate = bundle.getLong(BundleKey_UpdateProgressRate);
        mTcpRmemMaxValue = bundle.getInt(BundleKey_TcpRmemMaxBytesValue);
        mTcpWmemMaxValue = bundle.getInt(BundleKey_TcpWmemMaxBytesValue);
        mOptimizeDataSocket = bundle.getBoolean(BundleKey_OptimizeDataSocket);
        mSocketTimeout = bundle.getInt(BundleKey_SocketTimeoutMillis);
        mTcpNoDelay = bundle.getBoolean(BundleKey_TcpNoDelay);
        mReuseAddress = bundle.getBoolean(BundleKey_ReuseAddress);
    }

    /**
     * Both the context and the socket must have been set by init; otherwise nothing starts and
     * only a debug line is logged.
     */
    public void startServer() {
        if (_context != null && socket != null) {
            Intent intent = new Intent(_context, FsService.class);
            _context.startService(intent);
        } else {
            Bonsai.d(TAG, "can not start server, call init first");
        }
    }

    /**
     * Unlike startServer, this has no null check, so it relies on init having set a context.
     */
    public void stopServer() {
        Intent intent = new Intent(_context, FsService.class);
        _context.stopService(intent);
    }

    /**
     * Relays the service's stop to the callback passed to init.
     */
    public void onServerStopped() {
        callback.onFinished();
    }

    /**
     * Path pairs for the given root come entirely from the callback.
     */
    public List<Pair<String, String>> getPaths(String chrootDir) {
        return callback.getPaths(chrootDir);
    }

    public Context get_context() {
        return _context;
    }

    public void setContactsHelper(IContactsHelper helper) {
        this.contactsHelper = helper;
    }

    public IContactsHelper getContactsHelper() {
        return contactsHelper;
    }

    static public String getUserName() {
        return getSharedPreferences().getString("username", "ftp");
    }

    static public String getPassWord() {
        return getSharedPreferences().getString("password", "ftp");
    }

    static public boolean allowAnoymous() {
        return getSharedPreferences().getBoolean("allow_anonymous", false);
    }

    /**
     * Picks a root in this order: the stored path if it names a directory, else external storage
     * when mounted, else "/". For example, an empty stored value with storage mounted gives the
     * external storage directory. If that choice is still not a directory, the app's private files
     * directory is used.
     */
    static public File getChrootDir() {
        String chrootDirName = getSharedPreferences().getString("chrootDir", "");
        File ChrootDir = new File(chrootDirName);
        if (chrootDirName.equals("") || !ChrootDir.isDirectory()) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                ChrootDir = Environment.getExternalStorageDirectory();
            } else {
                ChrootDir = new File("/");
            }
        }
        if (!ChrootDir.isDirectory()) {
            Bonsai.e(TAG, "getChrootDir: not a directory");
            ChrootDir = _instance._context.getFilesDir();
        }
        return ChrootDir;
    }

    static public String getChrootDirAsString() {
        File f = getChrootDir();
        if (f != null) {
            return f.getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * Only a readable directory is stored; otherwise the preference is left as it was and false is
     * returned. apply writes the change asynchronously.
     */
    static public boolean setChrootDir(String dir) {
        File ChrootDir = new File(dir);
        if (ChrootDir.isDirectory() && ChrootDir.canRead()) {
            getSharedPreferences().edit()
                    .putString("chrootDir", dir).apply();
            return true;
        }
        return false;
    }

    /**
     * Get the port number from the settings
     */
    static public int getPortNumber() {
        int somePort = 0;
        // The port is kept as a string preference, defaulting to "2121"; a stored value that is
        // not an integer makes Integer.valueOf throw NumberFormatException.
        String portNumberString = getSharedPreferences().getString("portNum", "2121");
        somePort = Integer.valueOf(portNumberString);
        Bonsai.v(TAG, "Using port: " + somePort);
        return somePort;
    }

    /**
     * Should we keep a full wake lock?
     */
    static public boolean shouldTakeFullWakeLock() {
        return getSharedPreferences().getBoolean("stayAwake", false);
    }

    /**
     * All static preference getters route through here, so they need the singleton to exist with a
     * context, i.e. init must have run.
     */
    private static SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(_instance._context);
    }

    // Preferences
    static protected int inputBufferSize = 256;
    /**
     * These settings are static and held only in memory, shared by every caller and never written
     * to preferences; for example, dataChunkSize stays 8192 until setDataChunkSize is called.
     */
    static protected boolean allowOverwrite = false;
    static protected int dataChunkSize = 8192;
    static protected int sessionMonitorScrollBack = 10;
    static protected int serverLogScrollBack = 10;

    public static int getInputBufferSize() {
        return inputBufferSize;
    }

    public static void setInputBufferSize(int inputBufferSize) {
        FtpServerLibrary.inputBufferSize = inputBufferSize;
    }

    public static boolean isAllowOverwrite() {
        return allowOverwrite;
    }

    public static void setAllowOverwrite(boolean allowOverwrite) {
        FtpServerLibrary.allowOverwrite = allowOverwrite;
    }

    public static int getDataChunkSize() {
        return dataChunkSize;
    }

    public static void setDataChunkSize(int dataChunkSize) {
        FtpServerLibrary.dataChunkSize = dataChunkSize;
    }

    public static int getSessionMonitorScrollBack() {
        return sessionMonitorScrollBack;
    }

    public static void setSessionMonitorScrollBack(int sessionMonitorScrollBack) {
        FtpServerLibrary.sessionMonitorScrollBack = sessionMonitorScrollBack;
    }

    public static int getServerLogScrollBack() {
        return serverLogScrollBack;
    }

    /**
     * Despite its shorter name, this sets serverLogScrollBack, the value returned by
     * getServerLogScrollBack.
     */
    public static void setLogScrollBack(int serverLogScrollBack) {
        FtpServerLibrary.serverLogScrollBack = serverLogScrollBack;
    }

    public static Set<String> getAutoConnectList() {
        // Gives an empty TreeSet when no auto-connect entries have been stored.
        return getSharedPreferences().getStringSet("autoconnect_preference", new TreeSet<>());
    }

    public Socket getSocket() {
        return socket;
    }

    /**
     * The flag has no effect inside this class; pause and resume only set it, and callers decide
     * what pausing means.
     */
    public boolean isPaused() {
        return paused.get();
    }
    public void resume(){
        paused.set(false);
    }

    public void pause(){
        paused.set(true);
    }
}
