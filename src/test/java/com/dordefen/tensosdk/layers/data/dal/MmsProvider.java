package com.dordefen.tensosdk.layers.data.dal;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * A phone's MMS store for tests, under the platform's uris: content://mms (messages), content://mms/ID/addr,
 * content://mms/ID/part (a part's insert answers content://mms/part/PART, whose file holds its data) and
 * content://mms-sms/threadID?recipient=... (one thread per set of recipients).
 */
public class MmsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE pdu (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, date INTEGER, date_sent INTEGER,"
                + " msg_box INTEGER, read INTEGER, seen INTEGER, sub TEXT, sub_cs INTEGER, ct_t TEXT, ct_l TEXT, exp INTEGER,"
                + " m_cls TEXT, m_type INTEGER, v INTEGER, m_size INTEGER, pri INTEGER)");
        db.execSQL("CREATE TABLE addr (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, address TEXT, charset INTEGER, type INTEGER)");
        db.execSQL("CREATE TABLE part (_id INTEGER PRIMARY KEY AUTOINCREMENT, mid INTEGER, seq INTEGER, name TEXT, chset TEXT,"
                + " fn TEXT, cd TEXT, cid TEXT, cl TEXT, ct TEXT, text TEXT)");
        db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT, recipients TEXT UNIQUE)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        if ("threadID".equals(uri.getLastPathSegment())) {
            String recipients = TextUtils.join(",", uri.getQueryParameters("recipient"));
            db.execSQL("INSERT OR IGNORE INTO threads (recipients) VALUES (?)", new Object[]{recipients});
            return db.query("threads", new String[]{"_id"}, "recipients = ?", new String[]{recipients}, null, null, null);
        }
        if (path.isEmpty()) {
            return db.query("pdu", projection, selection, selectionArgs, null, null, sortOrder);
        }
        String table = path.get(1);
        return db.query(table, projection, (table.equals("part") ? "mid" : "msg_id") + " = ?", new String[]{path.get(0)},
                null, null, "_id");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<String> path = uri.getPathSegments();
        if (path.isEmpty()) {
            return ContentUris.withAppendedId(uri, db.insertOrThrow("pdu", null, values));
        }
        values.put(path.get(1).equals("part") ? "mid" : "msg_id", path.get(0));
        long id = db.insertOrThrow(path.get(1), null, values);
        return Uri.parse("content://mms/" + path.get(1) + "/" + id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File data = new File(getContext().getCacheDir(), "mms-part-" + System.identityHashCode(this) + "-" + uri.getLastPathSegment());
        if (mode.startsWith("r") && !data.exists()) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(data, ParcelFileDescriptor.parseMode(mode.startsWith("r") ? "r" : "wt"));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
