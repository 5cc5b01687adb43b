/*
 * Binds a TrackingEventEntity into an update that rewrites every column of the tracking_event row
 * whose uid matches, and it aborts on a constraint conflict. TrackingEventDaoImpl.update runs it
 * for each entity in the list. The converter used for created_at is read from the owning dao.
 */
package x;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.renlera.sdk.converter.TimestampConverter;
import app.renlera.sdk.repository.database.RenleraDatabase;
import app.renlera.sdk.repository.database.entity.TrackingEventEntity;

import java.util.Date;

public final class TrackingEventUpdateAdapter
  extends EntityDeletionOrUpdateAdapter<TrackingEventEntity>
{
  public final TrackingEventDaoImpl dao;
  
  public TrackingEventUpdateAdapter(TrackingEventDaoImpl dao, RenleraDatabase database) {
    super(database);
    this.dao = dao;
  }
  
  @Override // androidx.room.EntityDeletionOrUpdateAdapter

  public final String createQuery() {
    // Parameters 1 to 6 are the new column values and parameter 7 is the WHERE key; both carry the
    // same uid, so the key column keeps its value.
    return "UPDATE OR ABORT `tracking_event` SET `uid` = ?,`type` = ?,`name` = ?,`properties` = ?,`created_at` = ?,`is_sent` = ? WHERE `uid` = ?";
  }
  
  @Override // androidx.room.EntityDeletionOrUpdateAdapter
  public final void bind(SupportSQLiteStatement statement,
          TrackingEventEntity entity) {
    TrackingEventEntity trackingEventEntity = entity;
    statement.bindLong(1, trackingEventEntity.getUid());
    if (trackingEventEntity.getType() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, trackingEventEntity.getType());
    }

    if (trackingEventEntity.getName() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, trackingEventEntity.getName());
    }

    if (trackingEventEntity.getProperties() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, trackingEventEntity.getProperties());
    }

    TimestampConverter timestampConverter = this.dao.converter;
    Date createdAt = trackingEventEntity.getCreatedAt();
    timestampConverter.getClass();
    // A null Date binds NULL; otherwise its epoch milliseconds are stored, the same form the
    // insert adapter writes.
    Long timestamp = createdAt == null
            ? null
            : createdAt.getTime();

    if (timestamp == null) {
      statement.bindNull(5);
    } else {
      statement.bindLong(5, timestamp.longValue());
    }

    // The boolean becomes 1 or 0, so the deleteSent and screen queries, which test is_sent = 1,
    // see updated rows.
    statement.bindLong(6, (long)(trackingEventEntity.isSent() ? 1 : 0));
    // The entity's uid selects the row; for example, uid 42 updates only the row with uid 42, and
    // an unmatched uid changes zero rows without error.
    statement.bindLong(7, trackingEventEntity.getUid());
  }
}
