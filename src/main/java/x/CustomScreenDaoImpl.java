/*
 * Implements custom_screen access on Room. insertAll and deleteAll each run in their own
 * transaction, using an insertion adapter and a shared delete statement built once in the
 * constructor. getAll runs a read query and maps each row's name column into a CustomScreenEntity.
 */
package x;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.renlera.sdk.repository.database.RenleraDatabase;
import app.renlera.sdk.repository.database.entity.CustomScreenEntity;

import java.util.ArrayList;
import java.util.List;

public final class CustomScreenDaoImpl
  implements CustomScreenDao
{
  public final RoomDatabase database;
  public final CustomScreenInsertAdapter insertAdapter;
  public final CustomScreenDeleteAllStatement deleteAllStatement;
  
  public CustomScreenDaoImpl(RenleraDatabase database) {
    this.database = database;
    this.insertAdapter = new CustomScreenInsertAdapter(database);
    this.deleteAllStatement = new CustomScreenDeleteAllStatement(database);
  }
  
  public final void insertAll(List screens) {
    // Room checks that no suspending transaction is active before this blocking transaction opens.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(screens);
      // Without this mark, endTransaction rolls back, so an exception from insert discards the
      // whole batch.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    } 
  }
  
  public final void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released only after it ends,
    // even when the delete throws.
    SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteAllStatement.release(statement);
    } 
  }
  
  public final ArrayList getAll() {
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM custom_screen", 0);
    this.database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.database, statement, false, null);
    try {
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      // Presized to the row count, so an empty table yields an empty list, not null.
      ArrayList screens = new ArrayList(cursor.getCount());
      while (cursor.moveToNext()) {
        String name;
        // A NULL name column becomes a null entity name instead of being read as a string.
        if (cursor.isNull(nameIndex)) {
          name = null;
        } else {
          name = cursor.getString(nameIndex);
        } 
        screens.add(new CustomScreenEntity(name));
      } 
      return screens;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if mapping a row throws.
      cursor.close();
      statement.release();
    } 
  }
}
