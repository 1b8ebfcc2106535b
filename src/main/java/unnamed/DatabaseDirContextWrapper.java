/*
 * A ContextWrapper that gives its holder a subfolder named directoryName under the base context's
 * database, files and cache folders. It also prefixes shared preferences names with prefix, so
 * this storage does not mix with other users of the same base context.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

class DatabaseDirContextWrapper extends ContextWrapper {
    private final String prefix;
    private final String directoryName;

    public DatabaseDirContextWrapper(Context base, String prefix, String directoryName) {
        super(base);
        this.prefix = prefix;
        this.directoryName = directoryName;
    }

    @Override
    public File getDatabasePath(String name) {
        // For example, "a.db" becomes <database dir>/<directoryName>/a.db. The folder is created
        // on each call so SQLite can open the file. The files and cache folders are created alike.
        File dir = new File(super.getDatabasePath(name).getParentFile(), directoryName);
        dir.mkdirs();

        return new File(dir, name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode flag is not passed on; only the redirected path and the factory reach SQLite.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    @TargetApi(11)
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // Same path redirection as the other overload, with the error handler passed through to
        // SQLite.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }

    @Override
    public File getFilesDir() {
        File dir = new File(super.getFilesDir(), directoryName);
        dir.mkdirs();
        return dir;
    }

    @Override
    @TargetApi(8)
    public File getExternalFilesDir(String type) {
        // Unlike the internal folders, the external ones are not created here, so callers must
        // create them before writing.
        return new File(super.getExternalFilesDir(type), directoryName);
    }

    @Override
    public File getCacheDir() {
        File dir = new File(super.getCacheDir(), directoryName);
        dir.mkdirs();
        return dir;
    }

    @Override
    @TargetApi(8)
    public File getExternalCacheDir() {
        return new File(super.getExternalCacheDir(), directoryName);
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // For example, prefix "p" and name "settings" open the preferences file "p:settings".
        return super.getSharedPreferences(prefix + ":" + name, mode);
    }
}
