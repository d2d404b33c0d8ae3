package com.brimevex.gps.dao;

import app.gps.core.store.PositionStore;
import app.gps.core.store.PositionStoreImpl;

import f.w.g_2;
import f.w.k_2;
import f.w.r.e_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds one PositionStore per database instance. It is created on first request and then reused.
 */
public final class AppDb_Impl extends AppDb {
    public volatile PositionStore _positionStore;

    @Override
    public f.y.a.c f(f.w.a _config) {
        // The identity hash inserted into room_master_table must equal the first string passed
        // after this callback. Changing any table definition here without updating both leaves
        // them out of step.
        final k_2 _openCallback = new k_2(_config, new k_2.a(2) {
            @Override
            public void a(f.y.a.b _db) {
                // SendPosition and MyPosition share their first ten columns, and MyPosition adds
                // address. Only mock and address may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SendPosition` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `speed` REAL NOT NULL, `course` REAL NOT NULL, `accuracy` REAL NOT NULL, `battery` REAL NOT NULL, `mock` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MyPosition` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `speed` REAL NOT NULL, `course` REAL NOT NULL, `accuracy` REAL NOT NULL, `battery` REAL NOT NULL, `mock` TEXT, `address` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row id is fixed, so INSERT OR REPLACE keeps exactly one hash row however
                // often this runs.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b000c539a979e6d53b5611d1ceea0c84')");
            }

            @Override
            public void b(f.y.a.b _db) {
                // Both tables are dropped before each registered callback runs, in list order. An
                // unset list is skipped.
                _db.execSQL("DROP TABLE IF EXISTS `SendPosition`");
                _db.execSQL("DROP TABLE IF EXISTS `MyPosition`");
                if (AppDb_Impl.this.g != null) {
                    for (int _i = 0, _size = AppDb_Impl.this.g.size(); _i < _size; _i++) {
                        AppDb_Impl.this.g.get(_i).b(_db);
                    }
                }
            }

            @Override
            public void c(f.y.a.b _db) {
                if (AppDb_Impl.this.g != null) {
                    for (int _i = 0, _size = AppDb_Impl.this.g.size(); _i < _size; _i++) {
                        AppDb_Impl.this.g.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(f.y.a.b _db) {
                // The handle is stored and m is run before any callback is told, so callbacks
                // already see it set.
                AppDb_Impl.this.a_4 = _db;
                AppDb_Impl.this.m(_db);
                if (AppDb_Impl.this.g != null) {
                    for (int _i = 0, _size = AppDb_Impl.this.g.size(); _i < _size; _i++) {
                        AppDb_Impl.this.g.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void e(f.y.a.b _db) {
            }

            @Override
            public void f(f.y.a.b _db) {
                f.w.r.c.a(_db);
            }

            @Override
            public k_2.b g(f.y.a.b _db) {
                // These column descriptions must mirror the CREATE statements above in name, type
                // and nullability, or the equals check below reports a mismatch.
                final HashMap<String, e_2.a> _columnsSendPosition = new HashMap<String, e_2.a>(10);
                _columnsSendPosition.put("id", new e_2.a("id", "INTEGER", true, 1, null, 1));
                _columnsSendPosition.put("time", new e_2.a("time", "INTEGER", true, 0, null, 1));
                _columnsSendPosition.put("latitude", new e_2.a("latitude", "REAL", true, 0, null, 1));
                _columnsSendPosition.put("longitude", new e_2.a("longitude", "REAL", true, 0, null, 1));
                _columnsSendPosition.put("altitude", new e_2.a("altitude", "REAL", true, 0, null, 1));
                _columnsSendPosition.put("speed", new e_2.a("speed", "REAL", true, 0, null, 1));
                _columnsSendPosition.put("course", new e_2.a("course", "REAL", true, 0, null, 1));
                _columnsSendPosition.put("accuracy", new e_2.a("accuracy", "REAL", true, 0, null, 1));
                _columnsSendPosition.put("battery", new e_2.a("battery", "REAL", true, 0, null, 1));
                _columnsSendPosition.put("mock", new e_2.a("mock", "TEXT", false, 0, null, 1));
                final HashSet<e_2.b> _foreignKeysSendPosition = new HashSet<e_2.b>(0);
                final HashSet<e_2.d_2> _indicesSendPosition = new HashSet<e_2.d_2>(0);
                final e_2 _infoSendPosition = new e_2("SendPosition", _columnsSendPosition, _foreignKeysSendPosition, _indicesSendPosition);
                final e_2 _existingSendPosition = e_2.a(_db, "SendPosition");
                // On a mismatch this returns at once with the expected and found layouts, so
                // MyPosition is not checked when SendPosition fails.
                if (!_infoSendPosition.equals(_existingSendPosition)) {
                    return new k_2.b(false, "SendPosition(com.brimevex.gps.dao.SendPosition).\n"
                            + " Expected:\n" + _infoSendPosition + "\n"
                            + " Found:\n" + _existingSendPosition);
                }
                // Same check for MyPosition, with eleven columns including address.
                final HashMap<String, e_2.a> _columnsMyPosition = new HashMap<String, e_2.a>(11);
                _columnsMyPosition.put("id", new e_2.a("id", "INTEGER", true, 1, null, 1));
                _columnsMyPosition.put("time", new e_2.a("time", "INTEGER", true, 0, null, 1));
                _columnsMyPosition.put("latitude", new e_2.a("latitude", "REAL", true, 0, null, 1));
                _columnsMyPosition.put("longitude", new e_2.a("longitude", "REAL", true, 0, null, 1));
                _columnsMyPosition.put("altitude", new e_2.a("altitude", "REAL", true, 0, null, 1));
                _columnsMyPosition.put("speed", new e_2.a("speed", "REAL", true, 0, null, 1));
                _columnsMyPosition.put("course", new e_2.a("course", "REAL", true, 0, null, 1));
                _columnsMyPosition.put("accuracy", new e_2.a("accuracy", "REAL", true, 0, null, 1));
                _columnsMyPosition.put("battery", new e_2.a("battery", "REAL", true, 0, null, 1));
                _columnsMyPosition.put("mock", new e_2.a("mock", "TEXT", false, 0, null, 1));
                _columnsMyPosition.put("address", new e_2.a("address", "TEXT", false, 0, null, 1));
                final HashSet<e_2.b> _foreignKeysMyPosition = new HashSet<e_2.b>(0);
                final HashSet<e_2.d_2> _indicesMyPosition = new HashSet<e_2.d_2>(0);
                final e_2 _infoMyPosition = new e_2("MyPosition", _columnsMyPosition, _foreignKeysMyPosition, _indicesMyPosition);
                final e_2 _existingMyPosition = e_2.a(_db, "MyPosition");
                if (!_infoMyPosition.equals(_existingMyPosition)) {
                    return new k_2.b(false, "MyPosition(com.brimevex.gps.dao.MyPosition).\n"
                            + " Expected:\n" + _infoMyPosition + "\n"
                            + " Found:\n" + _existingMyPosition);
                }
                // Reached only when both tables match.
                return new k_2.b(true, null);
            }
        }, "b000c539a979e6d53b5611d1ceea0c84", "5d26b33e39c9958f4694ad39ecc16708");
        final f.y.a.c.b.a _sqliteConfigBuilder = f.y.a.c.b.a(_config.b);
        _sqliteConfigBuilder.c(_config.c);
        _sqliteConfigBuilder.b(_openCallback);
        final f.y.a.c.b _sqliteConfig = _sqliteConfigBuilder.a();
        final f.y.a.c _helper = _config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public g_2 e() {
        // There are no shadow tables or views, and only SendPosition and MyPosition are named.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new g_2(this, _shadowTablesMap, _viewTables, "SendPosition","MyPosition");
    }

    @Override
    public PositionStore positionDao() {
        // Double-checked locking. The volatile field lets this unlocked read see a fully built
        // store, and the second check inside the lock stops two threads from each creating one.
        if (_positionStore != null) {
            return _positionStore;
        } else {
            synchronized(this) {
                if(_positionStore == null) {
                    _positionStore = new PositionStoreImpl(this);
                }
                return _positionStore;
            }
        }
    }
}
