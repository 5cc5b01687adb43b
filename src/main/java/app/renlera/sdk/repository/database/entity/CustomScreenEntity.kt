/*
 * Room row of table custom_screen whose only column, name, is its primary key, so each name occurs
 * once.
 */
package app.renlera.sdk.repository.database.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "custom_screen")
data class CustomScreenEntity(
    @PrimaryKey @ColumnInfo(name = "name") val name: String,
)
