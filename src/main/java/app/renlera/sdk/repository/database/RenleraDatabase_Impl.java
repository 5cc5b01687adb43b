/*
 * Backs the tracking_event and custom_screen tables at schema version 1 for Room. createOpenHelper
 * hands Room a delegate that creates, drops, opens and validates those tables, while
 * createInvalidationTracker watches the same two tables for change notifications. The DAO getters
 * build each DAO once, on first call, and share it through a volatile field guarded by a lock on
 * this database. clearAllTables empties both tables in one transaction and then compacts the file.
 */
package app.renlera.sdk.repository.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import x.CustomScreenDao;
import x.CustomScreenDaoImpl;
import x.TrackingEventDao;
import x.TrackingEventDaoImpl;

/**
 * RenleraDatabase with two tables, tracking_event and custom_screen, at schema version 1.
 */
public final class RenleraDatabase_Impl extends RenleraDatabase {
    /**
     * Holds the lazily built DAO; volatile lets the unlocked null check in trackingEventDao see a
     * fully built instance that another thread set under the lock.
     */
    public volatile TrackingEventDaoImpl _trackingEventDao;
    public volatile CustomScreenDaoImpl _customScreenDao;

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Room passes the delegate's version, 1, and the two hash strings to RoomOpenHelper; the
        // first hash must match the one written into room_master_table by createAllTables, or Room
        // treats the stored schema as different.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void createAllTables(SupportSQLiteDatabase _db) {
                // uid is AUTOINCREMENT, so SQLite never reuses a deleted id; properties is the
                // only nullable column, matching the false notNull flag given to it in
                // onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tracking_event` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `properties` TEXT, `created_at` INTEGER NOT NULL, `is_sent` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `custom_screen` (`name` TEXT NOT NULL, PRIMARY KEY(`name`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one identity row, so running this again
                // overwrites the hash and adds no duplicate.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c963281abc3ebbd1a47e705efe0fe8f6')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `tracking_event`");
                _db.execSQL("DROP TABLE IF EXISTS `custom_screen`");
                // After a destructive drop, each registered callback is told through
                // onDestructiveMigration; a null callback list skips the loop.
                List<? extends RoomDatabase.Callback> list = RenleraDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RenleraDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onCreate(SupportSQLiteDatabase _db) {
                List<? extends RoomDatabase.Callback> list = RenleraDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RenleraDatabase_Impl.this.mCallbacks.get(i).onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker is started and before callbacks
                // run, because both may query through this database.
                RenleraDatabase_Impl.this.mDatabase = _db;
                RenleraDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List<? extends RoomDatabase.Callback> list = RenleraDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RenleraDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's FTS sync triggers before a migration; the schema here declares no
                // FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column gives name, type, notNull, primary-key position (0 means not part of
                // the key) and default; uid is the only key column, at position 1.
                HashMap trackingEventColumns = new HashMap(6);
                trackingEventColumns.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                trackingEventColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                trackingEventColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                trackingEventColumns.put("properties", new TableInfo.Column("properties", "TEXT", false, 0, null, 1));
                trackingEventColumns.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                trackingEventColumns.put("is_sent", new TableInfo.Column("is_sent", "INTEGER", true, 0, null, 1));
                HashSet trackingEventForeignKeys = new HashSet(0);
                HashSet trackingEventIndices = new HashSet(0);
                TableInfo trackingEventInfo = new TableInfo("tracking_event", trackingEventColumns, trackingEventForeignKeys, trackingEventIndices);
                // TableInfo.read takes the live table's shape from SQLite, and equals compares it
                // with the expected shape, so an added, missing or retyped column fails the check.
                TableInfo existingTrackingEvent = TableInfo.read(_db, "tracking_event");
                if (!trackingEventInfo.equals(existingTrackingEvent)) {
                    // A false result carries this Expected/Found text, and Room refuses to open
                    // the database with it; tracking_event is checked first, so custom_screen is
                    // never read when it fails.
                    return new RoomOpenHelper.ValidationResult(false, "tracking_event(app.renlera.sdk.repository.database.entity.TrackingEventEntity).\n Expected:\n" + trackingEventInfo + "\n Found:\n" + existingTrackingEvent);
                }
                HashMap customScreenColumns = new HashMap(1);
                // name is the whole primary key, so saving the same screen name twice cannot
                // create two rows.
                customScreenColumns.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                HashSet customScreenForeignKeys = new HashSet(0);
                HashSet customScreenIndices = new HashSet(0);
                TableInfo customScreenInfo = new TableInfo("custom_screen", customScreenColumns, customScreenForeignKeys, customScreenIndices);
                TableInfo existingCustomScreen = TableInfo.read(_db, "custom_screen");
                if (!customScreenInfo.equals(existingCustomScreen)) {
                    return new RoomOpenHelper.ValidationResult(false, "custom_screen(app.renlera.sdk.repository.database.entity.CustomScreenEntity).\n Expected:\n" + customScreenInfo + "\n Found:\n" + existingCustomScreen);
                }
                // Reached only when both tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c963281abc3ebbd1a47e705efe0fe8f6", "42e2e657162ed297429a1625c993927b")).build());
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // Only these two tables are watched; empty shadow and view maps mean no FTS or view tables
        // take part in invalidation.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "tracking_event", "custom_screen");
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Throws on the main thread, since deleting and vacuuming block.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs share one transaction, so a failure between them leaves neither table
            // emptied.
            beginTransaction();
            db.execSQL("DELETE FROM `tracking_event`");
            db.execSQL("DELETE FROM `custom_screen`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // The finally block runs even if a DELETE throws: the full WAL checkpoint writes
            // logged pages into the main file first, so the VACUUM that follows can shrink it.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside an open transaction, so it is skipped while an outer
            // transaction is still active.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Both DAOs are mapped to an empty list, so Room supplies no type converter to either.
        HashMap typeConvertersMap = new HashMap();
        typeConvertersMap.put(TrackingEventDao.class, Collections.emptyList());
        typeConvertersMap.put(CustomScreenDao.class, Collections.emptyList());
        return typeConvertersMap;
    }

    @Override // androidx.room.RoomDatabase
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override // androidx.room.RoomDatabase
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Returns an empty list, so no version change is handled by automatic migration.
        return Arrays.asList(new Migration[0]);
    }

    @Override // app.renlera.sdk.repository.database.RenleraDatabase
    public final TrackingEventDao trackingEventDao() {
        // Double-checked locking: the first caller builds the DAO under the lock and later callers
        // return the field without locking; two threads racing on a null field both enter the
        // block, but the second sees it already set and reuses it.
        TrackingEventDaoImpl dao;
        if (this._trackingEventDao != null) {
            return this._trackingEventDao;
        } else {
            synchronized (this) {
                if (this._trackingEventDao == null) {
                    this._trackingEventDao = new TrackingEventDaoImpl(this);
                }
                dao = this._trackingEventDao;
            }
            return dao;
        }
    }

    @Override // app.renlera.sdk.repository.database.RenleraDatabase
    public final CustomScreenDao customScreenDao() {
        // Same double-checked pattern as trackingEventDao, for the custom_screen DAO.
        CustomScreenDaoImpl dao;
        if (this._customScreenDao != null) {
            return this._customScreenDao;
        } else {
            synchronized (this) {
                if (this._customScreenDao == null) {
                    this._customScreenDao = new CustomScreenDaoImpl(this);
                }
                dao = this._customScreenDao;
            }
            return dao;
        }
    }
}
