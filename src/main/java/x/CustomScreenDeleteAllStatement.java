/*
 * Supplies the SQL for a reusable Room statement that deletes every custom_screen row;
 * CustomScreenDaoImpl acquires and releases it around each deleteAll.
 */
package x;

import androidx.room.SharedSQLiteStatement;

import app.renlera.sdk.repository.database.RenleraDatabase;

public final class CustomScreenDeleteAllStatement
  extends SharedSQLiteStatement
{
  public CustomScreenDeleteAllStatement(RenleraDatabase database) {
    super(database);
  }
  
  @Override // androidx.room.SharedSQLiteStatement

  public final String createQuery() {
    return "DELETE FROM custom_screen";
  }
}
