/*
 * Builds a new Room database for RenleraDatabase from the provided Context, under a fixed file
 * name, on every get(). Nothing is memoized here, so AppComponent's DoubleCheck wrapper is what
 * keeps one database open per component.
 */
package di2

import android.content.Context

import androidx.room.Room

import app.renlera.sdk.repository.database.RenleraDatabase

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class RenleraDatabaseFactory(val databaseModule: AppModule,
    val contextProvider: Provider<Context>) : Factory<RenleraDatabase> {
  override fun get(): RenleraDatabase {
    val instance = contextProvider.get()
    return Preconditions.checkNotNullFromProvides(
      Room.databaseBuilder(instance, RenleraDatabase::class.java, "renlera-database-db").build()
    )
  }
}
