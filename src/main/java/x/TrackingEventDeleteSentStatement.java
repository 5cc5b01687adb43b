/*
 * Supplies the SQL for a reusable statement deleting tracking_event rows marked sent;
 * TrackingEventDaoImpl.deleteSent acquires and releases it on each call.
 */
package x;

import androidx.room.SharedSQLiteStatement;

import app.renlera.sdk.repository.database.RenleraDatabase;

public final class TrackingEventDeleteSentStatement
  extends SharedSQLiteStatement
{
  public TrackingEventDeleteSentStatement(RenleraDatabase database) {
    super(database);
  }
  
  @Override // androidx.room.SharedSQLiteStatement

  public final String createQuery() {
    return "DELETE FROM tracking_event WHERE is_sent = 1 ";
  }
}
