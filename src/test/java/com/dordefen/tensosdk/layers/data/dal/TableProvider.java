package com.dordefen.tensosdk.layers.data.dal;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** A phone's provider table for tests: one SQLite table named by the uri's first path segment. */
public abstract class TableProvider extends ContentProvider {
    private final String ddl;
    SQLiteDatabase db;

    protected TableProvider(String ddl) {
        this.ddl = ddl;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL(ddl);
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
}
