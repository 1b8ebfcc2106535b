package com.dordefen.contactsutil;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** Contacts provider for tests: raw contacts (one contact each) and their data rows in SQLite. */
public class FakeContactsProvider extends ContentProvider {

    SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER, account_type TEXT, account_name TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT,"
                + " data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, data6 TEXT)");
        return true;
    }

    private static String table(Uri uri) {
        switch (uri.getPathSegments().get(0)) {
            case "contacts": return "(SELECT DISTINCT contact_id AS _id FROM raw_contacts)";
            case "raw_contacts": return "(SELECT *, account_type AS account_type_and_data_set FROM raw_contacts)";
            default: return "(SELECT data.*, contact_id FROM data JOIN raw_contacts ON raw_contact_id = raw_contacts._id)";
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        boolean raw = uri.getPathSegments().get(0).equals("raw_contacts");
        long id = db.insertOrThrow(raw ? "raw_contacts" : "data", null, values);
        if (raw) {
            db.execSQL("UPDATE raw_contacts SET contact_id = _id WHERE _id = " + id);
        }
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
