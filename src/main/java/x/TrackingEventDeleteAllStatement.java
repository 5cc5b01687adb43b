/*
 * Supplies the SQL for a reusable Room statement that removes every row from tracking_event, with
 * no bound parameters.
 */
package x;

import androidx.room.SharedSQLiteStatement;

import app.renlera.sdk.repository.database.RenleraDatabase;

@SuppressWarnings("deprecation")
public final class TrackingEventDeleteAllStatement
  extends SharedSQLiteStatement
{
  public TrackingEventDeleteAllStatement(RenleraDatabase database) {
    super(database);
  }
  
  @Override // androidx.room.SharedSQLiteStatement

  public final String createQuery() {
    return "DELETE FROM tracking_event";
  }
}
