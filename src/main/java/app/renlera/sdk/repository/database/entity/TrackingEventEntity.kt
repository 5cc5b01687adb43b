/*
 * Room row for one tracked event, storing its type, name, optional properties text and creation
 * time, plus an is_sent flag that starts false.
 */
package app.renlera.sdk.repository.database.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A uid of 0 lets Room assign the key on insert.
 */
@Keep
@Entity(tableName = "tracking_event")
data class TrackingEventEntity(
    @PrimaryKey(autoGenerate = true) val uid: Int = 0,
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "properties") val properties: String?,
    @ColumnInfo(name = "created_at") val createdAt: Date,
    @ColumnInfo(name = "is_sent") val isSent: Boolean = false,
)
