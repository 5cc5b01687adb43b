/*
 * Implements tracking_event access over Room. Writes go through adapters and a shared delete
 * statement created once in the constructor, and each write runs in its own transaction. Both
 * reads map rows to TrackingEventEntity in the same way. The converter field is read by the insert
 * and update adapters through their dao reference, which is why this instance is handed to them.
 */
package x;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.renlera.sdk.converter.TimestampConverter;
import app.renlera.sdk.repository.database.RenleraDatabase;
import app.renlera.sdk.repository.database.entity.TrackingEventEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public final class TrackingEventDaoImpl
  implements TrackingEventDao
{
  public final RoomDatabase database;
  
  public final TrackingEventInsertAdapter insertAdapter;
  
  public final TrackingEventUpdateAdapter updateAdapter;
  
  public final TrackingEventDeleteSentStatement deleteSentStatement;
  
  /**
   * Shared with the insert and update adapters, which reach it through their dao field when
   * binding created_at.
   */
  public final TimestampConverter converter = new TimestampConverter();
  
  public TrackingEventDaoImpl(RenleraDatabase database) {
    this.database = database;
    // Passing this lets the adapter read converter later; the field initializer has already run
    // before the constructor body starts.
    this.insertAdapter = new TrackingEventInsertAdapter(this, database);
    new TrackingEventDeleteAdapter(database);
    this.updateAdapter = new TrackingEventUpdateAdapter(this, database);
    new TrackingEventDeleteAllStatement(database);
    this.deleteSentStatement = new TrackingEventDeleteSentStatement(database);
  }

  @Override
  public final void insert(TrackingEventEntity entity) {
    // Checks that no suspending transaction is active, then inserts inside a transaction that
    // commits only if insert returns normally.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();

    try {
      this.insertAdapter.insert(entity);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }

  }

  @Override
  public final void update(List entities) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();

    try {
      // Each entity is matched by its uid. An unmatched uid changes no row, and the whole list
      // commits or rolls back together.
      this.updateAdapter.handleMultiple(entities);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }

  }

  @Override
  public final void deleteSent() {
    this.database.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so Room gets the
    // statement back even when the delete fails.
    SupportSQLiteStatement statement = this.deleteSentStatement.acquire();
    this.database.beginTransaction();

    try {
      statement.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteSentStatement.release(statement);
    }

  }

  @Override
  public final ArrayList getAll() {
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM tracking_event", 0);
    this.database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.database, statement, false, null);

    try {
      // Column indexes are looked up by name once per query; a missing column throws instead of
      // reading the wrong field.
      int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
      int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      int propertiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "properties");
      int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
      int isSentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_sent");
      // Presized to the row count, so an empty table returns an empty list.
      ArrayList events = new ArrayList(cursor.getCount());

      while(cursor.moveToNext()) {
        int uid = cursor.getInt(uidIndex);
        String type;
        // Nullable text columns are checked with isNull first, so a NULL stays null instead of
        // being read as a string.
        if (cursor.isNull(typeIndex)) {
          type = null;
        } else {
          type = cursor.getString(typeIndex);
        }

        String name;
        if (cursor.isNull(nameIndex)) {
          name = null;
        } else {
          name = cursor.getString(nameIndex);
        }

        String properties;
        if (cursor.isNull(propertiesIndex)) {
          properties = null;
        } else {
          properties = cursor.getString(propertiesIndex);
        }

        Long createdAt;
        // created_at holds epoch milliseconds; for example 1000 becomes new Date(1000), one second
        // after the epoch, and NULL stays a null Date.
        if (cursor.isNull(createdAtIndex)) {
          createdAt = null;
        } else {
          createdAt = cursor.getLong(createdAtIndex);
        }

        // getClass throws if converter were null; the millisecond-to-Date conversion itself is
        // done inline below.
        this.converter.getClass();
        Date createdDate;
        if (createdAt != null) {
          createdDate = new Date(createdAt.longValue());
        } else {
          createdDate = null;
        }

        boolean isSent;
        // is_sent is stored as an integer, and any nonzero value maps to true while 0 maps to
        // false.
        if (cursor.getInt(isSentIndex) != 0) {
            isSent = true;
        } else {
            isSent = false;
        }

        // One new entity is added per row, in cursor order.
        events.add(new TrackingEventEntity(uid, type, name, properties, createdDate, isSent));
      }

      return events;
    } finally {
      // Cursor and pooled query are released even if a row fails to map.
      cursor.close();
      statement.release();
    }
  }

  @Override
  public final ArrayList getScreenEvents() {
    // Maps rows exactly as getAll does, but SQL keeps only rows with is_sent = 1 and type exactly
    // 'screen', so every returned entity has isSent true.
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM tracking_event WHERE is_sent = 1 AND type = 'screen'", 0);
    this.database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.database, statement, false, null);

    try {
      int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
      int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      int propertiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "properties");
      int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
      int isSentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_sent");
      ArrayList events = new ArrayList(cursor.getCount());

      while(cursor.moveToNext()) {
        int uid = cursor.getInt(uidIndex);
        String type;
        if (cursor.isNull(typeIndex)) {
          type = null;
        } else {
          type = cursor.getString(typeIndex);
        }

        String name;
        if (cursor.isNull(nameIndex)) {
          name = null;
        } else {
          name = cursor.getString(nameIndex);
        }

        String properties;
        if (cursor.isNull(propertiesIndex)) {
          properties = null;
        } else {
          properties = cursor.getString(propertiesIndex);
        }

        Long createdAt;
        // A NULL timestamp yields a null createdAt; otherwise the stored milliseconds become a
        // Date below.
        if (cursor.isNull(createdAtIndex)) {
          createdAt = null;
        } else {
          createdAt = cursor.getLong(createdAtIndex);
        }

        this.converter.getClass();
        Date createdDate;
        if (createdAt != null) {
          createdDate = new Date(createdAt.longValue());
        } else {
          createdDate = null;
        }

        boolean isSent;
        // Only the value 1 can appear here because of the WHERE clause, so isSent is always true
        // in this method.
        if (cursor.getInt(isSentIndex) != 0) {
            isSent = true;
        } else {
            isSent = false;
        }

        events.add(new TrackingEventEntity(uid, type, name, properties, createdDate, isSent));
      }

      // An empty list is returned when no sent screen events exist.
      return events;
    } finally {
      cursor.close();
      statement.release();
    }

  }
}
