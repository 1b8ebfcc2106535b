package com.dordefen.tensosdk.layers.data.dal;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** A phone's provider for tests: SQLite tables, each named by the uri's first path segment. */
public abstract class TableProvider extends ContentProvider {
    private final String[] ddl;
    SQLiteDatabase db;

    protected TableProvider(String... ddl) {
        this.ddl = ddl;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : ddl) db.execSQL(table);
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().isEmpty() ? "sms" : uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insertOrThrow(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    public static class CallLog extends TableProvider {
        public CallLog() {
            super("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
                    + " duration INTEGER, type INTEGER, new INTEGER, name TEXT)");
        }
    }

    public static class Sms extends TableProvider {
        public Sms() {
            super("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, body TEXT, date INTEGER,"
                    + " date_sent INTEGER, type INTEGER, read INTEGER, seen INTEGER, status INTEGER, subject TEXT,"
                    + " locked INTEGER)");
        }
    }

    public static class Calendar extends TableProvider {
        public Calendar() {
            super("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT,"
                            + " description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER, eventTimezone TEXT,"
                            + " allDay INTEGER, hasAlarm INTEGER, rrule TEXT, duration TEXT,"
                            + " account_type TEXT DEFAULT 'LOCAL', deleted INTEGER DEFAULT 0)",
                    "CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, method INTEGER,"
                            + " minutes INTEGER)",
                    "CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT,"
                            + " name TEXT, calendar_displayName TEXT, ownerAccount TEXT, sync_events INTEGER,"
                            + " calendar_timezone TEXT, calendar_color INTEGER, calendar_access_level INTEGER, visible INTEGER)");
        }
    }

    /** MediaStore's external media (content://media/external/...), one table for photos, video and audio. */
    public static class Media extends TableProvider {
        public Media() {
            super("CREATE TABLE external (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _size INTEGER,"
                    + " _display_name TEXT, bucket_display_name TEXT)");
        }
    }
}
