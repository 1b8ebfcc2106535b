package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's settings tables as content://settings/system and /global serve them, which Robolectric answers only
 * through the Settings API.
 */
public class SettingsTableProvider extends ContentProvider {

    private final Map<String, Map<String, String>> tables = new HashMap<>();

    void put(Uri table, String name, String value) {
        if (!tables.containsKey(table.getLastPathSegment())) {
            tables.put(table.getLastPathSegment(), new HashMap<String, String>());
        }
        tables.get(table.getLastPathSegment()).put(name, value);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"name", "value"});
        if (tables.containsKey(uri.getLastPathSegment())) {
            for (Map.Entry<String, String> row : tables.get(uri.getLastPathSegment()).entrySet()) {
                cursor.addRow(new Object[]{row.getKey(), row.getValue()});
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
