/*
 * Declares Room access for the custom_screen table: read every row, bulk insert with conflicting
 * rows replaced rather than failing, and delete all rows.
 */
package x;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.renlera.sdk.repository.database.entity.CustomScreenEntity;

import org.jetbrains.annotations.NotNull;

@Dao
public interface CustomScreenDao
{
  @NotNull
  @Query("SELECT * FROM custom_screen")
  abstract List<CustomScreenEntity> getAll();
  
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract void insertAll(@NotNull List<CustomScreenEntity> screens);
  
  @Query("DELETE FROM custom_screen")
  abstract void deleteAll();
}
