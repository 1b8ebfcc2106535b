/*
 * Room implementation of the app database, holding one table, SessionPersistentItem, at schema
 * version 1. createOpenHelper builds a callback that creates, drops and validates that table and
 * records a schema identity hash. The callback then wraps it in the configured SQLite open helper
 * factory. Opening the database stores the handle and starts the invalidation tracker, which
 * watches this table, before user callbacks run. The DAO is created lazily and shared.
 */
package com.dordefen.tensosdk.layers.data.app;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

import org.jetbrains.annotations.NotNull;

import unnamed.SessionPersistentItemDao;
import unnamed.SessionPersistentItemDaoImpl;

public class TensoAppDb_Impl extends TensoAppDb {
    /**
     * Volatile so the unlocked first read in sessionPersistentItemDao sees a fully built instance
     * published by another thread.
     */
    private volatile SessionPersistentItemDao _sessionPersistentItemDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version number passed to the Delegate and the identity hash passed at the end of
        // this call belong together. On open, RoomOpenHelper compares the stored hash with this
        // one to detect a schema that changed without a migration.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // databaseId is an autoincrementing primary key. Every other column is NOT NULL,
                // so inserts must supply all five.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SessionPersistentItem` (`databaseId` INTEGER PRIMARY KEY AUTOINCREMENT, `source_device_id` TEXT NOT NULL, `source_item_id` TEXT NOT NULL, `item_category` INTEGER NOT NULL, `item_status` INTEGER NOT NULL, `byte_offset` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the same hash that is given to RoomOpenHelper, so a freshly created file
                // passes the identity check.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"024c0e325ee92bf552bd3431195d35b3\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the entity table and leaves room_master_table in place.
                _db.execSQL("DROP TABLE IF EXISTS `SessionPersistentItem`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callbacks were registered, so the loop is guarded.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored and the invalidation tracker is initialised before user
                // onOpen callbacks run, so those callbacks can already query through the database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Builds the expected schema to compare with the real one. Each Column takes name,
                // type, notNull and primary-key position. databaseId has position 1 and is not
                // marked notNull; the others have position 0 and are notNull.
                final HashMap<String, TableInfo.Column> _columnsSessionPersistentItem = new HashMap<String, TableInfo.Column>(6);
                _columnsSessionPersistentItem.put("databaseId", new TableInfo.Column("databaseId", "INTEGER", false, 1));
                _columnsSessionPersistentItem.put("source_device_id", new TableInfo.Column("source_device_id", "TEXT", true, 0));
                _columnsSessionPersistentItem.put("source_item_id", new TableInfo.Column("source_item_id", "TEXT", true, 0));
                _columnsSessionPersistentItem.put("item_category", new TableInfo.Column("item_category", "INTEGER", true, 0));
                _columnsSessionPersistentItem.put("item_status", new TableInfo.Column("item_status", "INTEGER", true, 0));
                _columnsSessionPersistentItem.put("byte_offset", new TableInfo.Column("byte_offset", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSessionPersistentItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSessionPersistentItem = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSessionPersistentItem = new TableInfo("SessionPersistentItem", _columnsSessionPersistentItem, _foreignKeysSessionPersistentItem, _indicesSessionPersistentItem);
                // Reads the schema actually present after a migration. Any difference in columns,
                // foreign keys or indices (none are expected) throws, and the message shows both
                // schemas.
                final TableInfo _existingSessionPersistentItem = TableInfo.read(_db, "SessionPersistentItem");
                if (!_infoSessionPersistentItem.equals(_existingSessionPersistentItem)) {
                    throw new IllegalStateException("Migration didn't properly handle SessionPersistentItem(com.dordefen.tensosdk.layers.data.app.model.SessionPersistentItem).\n"
                            + " Expected:\n" + _infoSessionPersistentItem + "\n"
                            + " Found:\n" + _existingSessionPersistentItem);
                }
            }
        }, "024c0e325ee92bf552bd3431195d35b3");
        // The database name and the helper factory both come from the Room configuration, so the
        // file name is chosen by whoever builds the database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only SessionPersistentItem is observed, so change notifications cover this one table.
        return new InvalidationTracker(this, "SessionPersistentItem");
    }

    @Override
    public void clearAllTables() {
        // Rejects calls made on the main thread before any database work starts.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a transaction. If it throws, setTransactionSuccessful is
            // skipped and endTransaction in the finally block rolls the change back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `SessionPersistentItem`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    @NotNull
    public SessionPersistentItemDao sessionPersistentItemDao() {
        // Double-checked lazy creation. The fast path reads without locking, and the check is
        // repeated under the lock so concurrent callers get one shared instance.
        if (_sessionPersistentItemDao != null) {
            return _sessionPersistentItemDao;
        } else {
            synchronized(this) {
                if(_sessionPersistentItemDao == null) {
                    _sessionPersistentItemDao = new SessionPersistentItemDaoImpl(this);
                }
                return _sessionPersistentItemDao;
            }
        }
    }
}
