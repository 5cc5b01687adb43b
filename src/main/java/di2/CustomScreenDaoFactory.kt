/*
 * Reads the RenleraDatabase from its provider on each get() and returns its customScreenDao().
 * With AppComponent's memoized database provider, every DAO comes from one database, and a null
 * DAO throws NullPointerException.
 */
package di2

import app.renlera.sdk.repository.database.RenleraDatabase

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import x.CustomScreenDao

import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class CustomScreenDaoFactory(
  val databaseModule: AppModule,
  val databaseProvider: Provider<RenleraDatabase>
) : Factory<CustomScreenDao> {
  override fun get(): CustomScreenDao {
    val instance = databaseProvider.get()
    return Preconditions.checkNotNullFromProvides(instance.customScreenDao())
  }
}
