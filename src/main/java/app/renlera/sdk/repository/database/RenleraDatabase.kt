/*
 * Room database holding the TrackingEventEntity and CustomScreenEntity tables, with one DAO for
 * each. TimestampConverter is registered so Date fields such as created_at can be stored.
 */
package app.renlera.sdk.repository.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.renlera.sdk.repository.database.entity.CustomScreenEntity
import app.renlera.sdk.repository.database.entity.TrackingEventEntity
import app.renlera.sdk.converter.TimestampConverter
import x.CustomScreenDao
import x.TrackingEventDao

/**
 * Changing either entity's columns requires raising version, since Room rejects a schema mismatch
 * when it opens the database.
 */
@Database(entities = [TrackingEventEntity::class, CustomScreenEntity::class], version = 1)
@TypeConverters(value = [TimestampConverter::class])
abstract class RenleraDatabase : RoomDatabase() {
    abstract fun trackingEventDao(): TrackingEventDao
    abstract fun customScreenDao(): CustomScreenDao
}
