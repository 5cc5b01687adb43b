/*
 * Binds a CustomScreenEntity's name into a one-column insert into custom_screen that replaces any
 * conflicting row. Room runs this binding once for each entity it is asked to insert.
 */
package x;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.renlera.sdk.repository.database.RenleraDatabase;
import app.renlera.sdk.repository.database.entity.CustomScreenEntity;

public final class CustomScreenInsertAdapter
  extends EntityInsertionAdapter<CustomScreenEntity>
{
  public CustomScreenInsertAdapter(RenleraDatabase database) {
    super(database);
  }
  
  @Override // androidx.room.EntityInsertionAdapter

  public final String createQuery() {
    return "INSERT OR REPLACE INTO `custom_screen` (`name`) VALUES (?)";
  }
  
  @Override // androidx.room.EntityInsertionAdapter
  public final void bind(SupportSQLiteStatement statement, CustomScreenEntity object) {
    CustomScreenEntity entity = object;
    // A null name is bound as SQL NULL rather than being passed to bindString.
    if (entity.getName() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getName());
    } 
  }
}
