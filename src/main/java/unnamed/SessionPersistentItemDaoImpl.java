/*
 * Room data access object for SessionPersistentItem rows, keyed by databaseId and also found by
 * source item id and source device id. Inserts go through an INSERT OR REPLACE adapter inside a
 * transaction, and status updates reuse one shared prepared statement. Both queries bind their
 * arguments, read the cursor into an array sized by the row count, then close the cursor and
 * release the statement in finally.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.dordefen.tensosdk.layers.data.app.model.SessionPersistentItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SessionPersistentItemDaoImpl implements SessionPersistentItemDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfSessionPersistentItem;
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSessionPersistentItem;
  private final SharedSQLiteStatement __preparedStmtOfUpdateItemStatus;

  public SessionPersistentItemDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The six placeholders follow the column list order: databaseId, source device id, source item
    // id, category, status, byte offset. A row that conflicts with an existing key is replaced
    // rather than rejected.
    this.__insertionAdapterOfSessionPersistentItem = new EntityInsertionAdapter<SessionPersistentItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SessionPersistentItem`(`databaseId`,`source_device_id`,`source_item_id`,`item_category`,`item_status`,`byte_offset`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SessionPersistentItem value) {
        // Nullable fields are bound as SQL NULL because SupportSQLiteStatement takes only
        // primitives and strings; the last three fields are bound without a null check.
        if (value.getDatabaseId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDatabaseId());
        }
        if (value.getSourceDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSourceDeviceId());
        }
        if (value.getSourceItemId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSourceItemId());
        }
        stmt.bindLong(4, value.getItemCategory());
        stmt.bindLong(5, value.getItemStatus());
        stmt.bindLong(6, value.getByteOffset());
      }
    };
    this.__deletionAdapterOfSessionPersistentItem = new EntityDeletionOrUpdateAdapter<SessionPersistentItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SessionPersistentItem` WHERE `databaseId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SessionPersistentItem value) {
        if (value.getDatabaseId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDatabaseId());
        }
      }
    };
    this.__preparedStmtOfUpdateItemStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both item_status and byte_offset are overwritten on every row matching the item id and
        // device id pair; rows of the same item from other devices are untouched.
        final String _query = "update SessionPersistentItem set item_status=?, byte_offset=? where (source_item_id=? and source_device_id=?)";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertSessionItems(@NotNull final SessionPersistentItem[] items) {
    // The transaction makes the batch all-or-nothing: if any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row.
    __db.beginTransaction();
    try {
      // Returns one row id per element, in the array's order.
      List<Long> __result = __insertionAdapterOfSessionPersistentItem.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return __result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateItemStatus(final int item_status, final long byte_offset,
      @NotNull final String item_id, @NotNull final String device_id) {
    // The shared statement is acquired before the transaction and released only after
    // endTransaction, so another caller can reuse it; the binding order must match the four
    // placeholders.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateItemStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, item_status);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, byte_offset);
      _argIndex = 3;
      if (item_id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, item_id);
      }
      _argIndex = 4;
      if (device_id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, device_id);
      }
      // Number of rows changed: 0 when no row has that item id and device id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateItemStatus.release(_stmt);
    }
  }

  @Override
  public SessionPersistentItem[] querySessionItemsById(@NotNull final String id) {
    // Matches on the item id alone, so rows from every device come back.
    final String _sql = "SELECT * FROM SessionPersistentItem where source_item_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDatabaseId = _cursor.getColumnIndexOrThrow("databaseId");
      final int _cursorIndexOfSourceDeviceId = _cursor.getColumnIndexOrThrow("source_device_id");
      final int _cursorIndexOfSourceItemId = _cursor.getColumnIndexOrThrow("source_item_id");
      final int _cursorIndexOfItemCategory = _cursor.getColumnIndexOrThrow("item_category");
      final int _cursorIndexOfItemStatus = _cursor.getColumnIndexOrThrow("item_status");
      final int _cursorIndexOfByteOffset = _cursor.getColumnIndexOrThrow("byte_offset");
      // The array is sized from the row count up front and filled by position; no matching rows
      // gives an empty array, not null.
      final SessionPersistentItem[] _result = new SessionPersistentItem[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final Integer _tmpDatabaseId;
        // databaseId is the only column mapped to null; the other numeric columns are read with
        // primitive getters.
        if (_cursor.isNull(_cursorIndexOfDatabaseId)) {
          _tmpDatabaseId = null;
        } else {
          _tmpDatabaseId = _cursor.getInt(_cursorIndexOfDatabaseId);
        }
        final String _tmpSourceDeviceId;
        _tmpSourceDeviceId = _cursor.getString(_cursorIndexOfSourceDeviceId);
        final String _tmpSourceItemId;
        _tmpSourceItemId = _cursor.getString(_cursorIndexOfSourceItemId);
        final int _tmpItemCategory;
        _tmpItemCategory = _cursor.getInt(_cursorIndexOfItemCategory);
        final int _tmpItemStatus;
        _tmpItemStatus = _cursor.getInt(_cursorIndexOfItemStatus);
        final long _tmpByteOffset;
        _tmpByteOffset = _cursor.getLong(_cursorIndexOfByteOffset);
        _result[_index] = new SessionPersistentItem(_tmpDatabaseId,_tmpSourceDeviceId,_tmpSourceItemId,_tmpItemCategory,_tmpItemStatus,_tmpByteOffset);
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the query object to Room's shared pool, so it happens only after the
      // cursor is closed.
      _statement.release();
    }
  }

  @Override
  public PersistentData[] queryItemsByCategory(@NotNull final String device_id,
      @NotNull final List<Integer> categoryList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per category. For example, device "d1" with categories [1,
    // 2] yields "... source_device_id = ? and item_category in (?,?)" and binds "d1" at 1, 1 at 2
    // and 2 at 3.
    _stringBuilder.append("SELECT source_item_id,item_category FROM SessionPersistentItem where source_device_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and item_category in (");
    final int _inputSize = categoryList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument for the device id plus one per category, matching the placeholders written
    // above.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (device_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, device_id);
    }
    _argIndex = 2;
    for (Integer _item : categoryList) {
      // A null list element binds NULL, which an IN comparison never matches.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSourceItemId = _cursor.getColumnIndexOrThrow("source_item_id");
      final int _cursorIndexOfItemCategory = _cursor.getColumnIndexOrThrow("item_category");
      final PersistentData[] _result = new PersistentData[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final String _tmpStr;
        _tmpStr = _cursor.getString(_cursorIndexOfSourceItemId);
        final int _tmpItemCategory;
        _tmpItemCategory = _cursor.getInt(_cursorIndexOfItemCategory);
        // Only the item id and category columns are selected, so each result carries just those
        // two values.
        _result[_index] = new PersistentData(_tmpItemCategory,_tmpStr);
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
