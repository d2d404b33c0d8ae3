/*
 * Room database for two position tables. createOpenHelper builds a RoomOpenHelper whose delegate
 * creates, drops and validates the SendPosition and MyPosition tables at schema version 2, then
 * wraps it in the configured SQLite open helper. createInvalidationTracker watches the same two
 * tables. clearAllTables empties both in one transaction. positionDao hands out one lazily created
 * PositionDaoImpl per database instance.
 */
package com.brimevex.gps.dao;

import app.location.data.PositionDaoImpl;
import app.location.data.PositionStore;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDb_Impl extends AppDb {
    /**
     * Cached store. It is volatile so the unsynchronized first check in positionDao sees a fully
     * built instance published by another thread.
     */
    public volatile PositionStore _positionStore;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _config) {
        // The 2 is the schema version given to the delegate. The two strings after the delegate
        // are identity hashes that Room checks against the value stored in room_master_table, so a
        // file with a different schema is detected.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(_config, new RoomOpenHelper.Delegate(2) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase _db) {
                // Ten columns, all NOT NULL except mock. id auto-increments, so new rows get
                // rising ids and ids of deleted rows are not reused.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SendPosition` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `speed` REAL NOT NULL, `course` REAL NOT NULL, `accuracy` REAL NOT NULL, `battery` REAL NOT NULL, `mock` TEXT)");
                // Same columns as SendPosition plus a nullable address, eleven in all.
                // onValidateSchema must list exactly these columns or opening fails.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MyPosition` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `speed` REAL NOT NULL, `course` REAL NOT NULL, `accuracy` REAL NOT NULL, `battery` REAL NOT NULL, `mock` TEXT, `address` TEXT)");
                // Room's bookkeeping table. Its fixed-id row holds the identity hash that later
                // opens compare.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b000c539a979e6d53b5611d1ceea0c84')");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the two entity tables, then tells every registered callback about the
                // destructive migration, after the data is already gone.
                _db.execSQL("DROP TABLE IF EXISTS `SendPosition`");
                _db.execSQL("DROP TABLE IF EXISTS `MyPosition`");
                // The null guard covers the case where no callbacks were added; onCreate and
                // onOpen repeat the same pattern.
                if (AppDb_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (AppDb_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDb_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored and the invalidation tracker set up before any callback is
                // told, so callbacks already see it set.
                AppDb_Impl.this.mDatabase = _db;
                AppDb_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDb_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDb_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's full-text-search sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the schema this code expects for SendPosition, with capacity 10 for its
                // ten columns. Each Column takes a name, a type, a not-null flag and a primary-key
                // position. Only id has position 1, and only mock is nullable.
                final HashMap<String, TableInfo.Column> _columnsSendPosition = new HashMap<String, TableInfo.Column>(10);
                _columnsSendPosition.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsSendPosition.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                _columnsSendPosition.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                _columnsSendPosition.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
                _columnsSendPosition.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, 1));
                _columnsSendPosition.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, 1));
                _columnsSendPosition.put("course", new TableInfo.Column("course", "REAL", true, 0, null, 1));
                _columnsSendPosition.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, 1));
                _columnsSendPosition.put("battery", new TableInfo.Column("battery", "REAL", true, 0, null, 1));
                _columnsSendPosition.put("mock", new TableInfo.Column("mock", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSendPosition = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSendPosition = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSendPosition = new TableInfo("SendPosition", _columnsSendPosition, _foreignKeysSendPosition, _indicesSendPosition);
                // TableInfo.read inspects the live table. Equality compares columns, foreign keys
                // and indices, so an extra column, a changed type or a dropped NOT NULL all fail
                // the check.
                final TableInfo _existingSendPosition = TableInfo.read(_db, "SendPosition");
                if (!_infoSendPosition.equals(_existingSendPosition)) {
                    // A false result carries both the expected and the found description, so the
                    // message shows which part differs; MyPosition is not checked at all in that
                    // case.
                    return new RoomOpenHelper.ValidationResult(false, "SendPosition(com.brimevex.gps.dao.SendPosition).\n"
                            + " Expected:\n" + _infoSendPosition + "\n"
                            + " Found:\n" + _existingSendPosition);
                }
                // Same check for MyPosition with eleven entries. Keep it in step with the CREATE
                // statement, where address is the only column SendPosition lacks.
                final HashMap<String, TableInfo.Column> _columnsMyPosition = new HashMap<String, TableInfo.Column>(11);
                _columnsMyPosition.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsMyPosition.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                _columnsMyPosition.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                _columnsMyPosition.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
                _columnsMyPosition.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, 1));
                _columnsMyPosition.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, 1));
                _columnsMyPosition.put("course", new TableInfo.Column("course", "REAL", true, 0, null, 1));
                _columnsMyPosition.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, 1));
                _columnsMyPosition.put("battery", new TableInfo.Column("battery", "REAL", true, 0, null, 1));
                _columnsMyPosition.put("mock", new TableInfo.Column("mock", "TEXT", false, 0, null, 1));
                _columnsMyPosition.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMyPosition = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMyPosition = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMyPosition = new TableInfo("MyPosition", _columnsMyPosition, _foreignKeysMyPosition, _indicesMyPosition);
                final TableInfo _existingMyPosition = TableInfo.read(_db, "MyPosition");
                if (!_infoMyPosition.equals(_existingMyPosition)) {
                    return new RoomOpenHelper.ValidationResult(false, "MyPosition(com.brimevex.gps.dao.MyPosition).\n"
                            + " Expected:\n" + _infoMyPosition + "\n"
                            + " Found:\n" + _existingMyPosition);
                }
                // Reached only when both tables match, which lets the open go ahead.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b000c539a979e6d53b5611d1ceea0c84", "5d26b33e39c9958f4694ad39ecc16708");
        // Wraps the Room callback in a SQLite helper configuration, reusing the context and
        // database name from Room's configuration.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(_config.context);
        _sqliteConfigBuilder.name(_config.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        // The factory from the configuration picks the concrete helper, and that helper drives the
        // callback's create, upgrade and open hooks.
        final SupportSQLiteOpenHelper _helper = _config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no table here has full-text-search shadow tables and no
        // views read these tables. Observers registered for either table name are notified when
        // that table changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SendPosition","MyPosition");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the database was built to allow
        // main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so if the second one fails, SendPosition is
            // restored as well.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `SendPosition`");
            _db.execSQL("DELETE FROM `MyPosition`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction in finally commits only if setTransactionSuccessful was reached;
            // otherwise it rolls back.
            super.endTransaction();
        }
    }

    @Override
    public PositionStore positionDao() {
        // Fast path without locking once the store exists. The synchronized re-check below keeps
        // two racing threads from building two stores.
        if (_positionStore != null) {
            return _positionStore;
        } else {
            synchronized(this) {
                if(_positionStore == null) {
                    _positionStore = new PositionDaoImpl(this);
                }
                return _positionStore;
            }
        }
    }
}
