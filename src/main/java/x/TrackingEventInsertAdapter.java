/*
 * Binds a TrackingEventEntity's six columns into an insert into tracking_event that aborts on a
 * constraint conflict. The timestamp converter is reached through the owning TrackingEventDaoImpl,
 * so the adapter must be built with that dao.
 */
package x;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.renlera.sdk.converter.TimestampConverter;
import app.renlera.sdk.repository.database.RenleraDatabase;
import app.renlera.sdk.repository.database.entity.TrackingEventEntity;

import java.util.Date;

@SuppressWarnings("deprecation")
public final class TrackingEventInsertAdapter
  extends EntityInsertionAdapter<TrackingEventEntity>
{
  public final TrackingEventDaoImpl dao;
  
  public TrackingEventInsertAdapter(TrackingEventDaoImpl dao, RenleraDatabase database) {
    super(database);
    this.dao = dao;
  }
  
  @Override // androidx.room.EntityInsertionAdapter

  public final String createQuery() {
    // nullif(?, 0) turns a uid of 0 into NULL, which SQLite fills with a new row id for an integer
    // primary key. Any other uid is inserted as given and aborts if it already exists.
    return "INSERT OR ABORT INTO `tracking_event` (`uid`,`type`,`name`,`properties`,`created_at`,`is_sent`) VALUES (nullif(?, 0),?,?,?,?,?)";
  }
  
  @Override // androidx.room.EntityInsertionAdapter
  public final void bind(SupportSQLiteStatement statement,
          TrackingEventEntity entity) {
    TrackingEventEntity trackingEventEntity = entity;
    statement.bindLong(1, trackingEventEntity.getUid());
    // Each nullable text field binds SQL NULL when absent, keeping parameter positions 2 to 4
    // fixed.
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
    // created_at is stored as epoch milliseconds from Date.getTime; for example, a Date 2500 ms
    // after the epoch binds 2500, and a null Date binds NULL.
    Long timestamp = createdAt == null ? null : createdAt.getTime();
    if (timestamp == null) {
      statement.bindNull(5);
    } else {
      statement.bindLong(5, timestamp.longValue());
    }

    // is_sent is written as 1 or 0, which the DAO's reads turn back into a boolean with != 0.
    statement.bindLong(6, (long)(trackingEventEntity.isSent() ? 1 : 0));
  }
}
