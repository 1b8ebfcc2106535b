package com.dordefen.contactsutil.util

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.text.TextUtils

/**
 * Utility class to help with some SQLite related mechanismes
 */
object SQLiteUtils {
    private val minInstrSqliteVersion = "3.7.15"
    /**
     * Returns the current version of the sqlite database
     */
    fun version(): String {
        var v = ""
        try {
            // An in-memory database is opened only to ask the bundled SQLite library for its
            // version.
            var cursor: Cursor? = SQLiteDatabase.openOrCreateDatabase(":memory:", null).rawQuery("select sqlite_version() AS sqlite_version", null)
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    v += cursor.getString(0)
                }
                cursor.close()
                cursor = null
            }
        } catch (e: Exception) {
        }

        return v
    }

    /**
     * Returns true if the usage of sql instr function is supported (instr available from sqlite version 3.7.15
     * and on)
     */
    fun isInstrFunctionSupported(): Boolean {
        var isInstrSupported = true
        // From API 21 on, the check is skipped and instr is assumed available.
        if (Build.VERSION.SDK_INT < 21) {
            val sqliteVersion = version()
            if (!TextUtils.isEmpty(sqliteVersion)) {
                isInstrSupported = StringUtils.versionCompare(sqliteVersion, minInstrSqliteVersion) >= 0
            }else{
                isInstrSupported = false
            }
        }
        return isInstrSupported
    }
}
