/*
 * Binds a TrackingEventEntity's uid to delete that single tracking_event row by primary key; every
 * other field of the entity is ignored.
 */
package x;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.renlera.sdk.repository.database.RenleraDatabase;
import app.renlera.sdk.repository.database.entity.TrackingEventEntity;

public final class TrackingEventDeleteAdapter
  extends EntityDeletionOrUpdateAdapter<TrackingEventEntity>
{
  public TrackingEventDeleteAdapter(RenleraDatabase database) {
    super(database);
  }
  
  @Override // androidx.room.EntityDeletionOrUpdateAdapter

  public final String createQuery() {
    return "DELETE FROM `tracking_event` WHERE `uid` = ?";
  }
  
  @Override // androidx.room.EntityDeletionOrUpdateAdapter
  public final void bind(SupportSQLiteStatement statement, TrackingEventEntity object) {
    TrackingEventEntity entity = object;
    // uid is the only parameter, and an entity whose uid matches no row deletes nothing.
    statement.bindLong(1, entity.getUid());
  }
}
