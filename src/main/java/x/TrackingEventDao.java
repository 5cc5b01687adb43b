/*
 * Declares Room access for tracking_event: read all rows, read sent events of type 'screen',
 * delete sent events, update a list of events matched by primary key, and insert one event.
 */
package x;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.renlera.sdk.repository.database.entity.TrackingEventEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface TrackingEventDao
{
  @NotNull
  @Query("SELECT * FROM tracking_event")
  abstract List<TrackingEventEntity> getAll();
  
  @NotNull
  @Query("SELECT * FROM tracking_event WHERE is_sent = 1 AND type = 'screen'")
  abstract List<TrackingEventEntity> getScreenEvents();
  
  @Query("DELETE FROM tracking_event WHERE is_sent = 1 ")
  abstract void deleteSent();
  
  @Update
  abstract void update(@NotNull List<TrackingEventEntity> events);
  
  @Insert
  abstract void insert(@NotNull TrackingEventEntity trackingEvent);
}
