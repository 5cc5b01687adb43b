/*
 * Reads the RenleraDatabase from its provider on each get() and returns its trackingEventDao(). In
 * AppComponent this shares the memoized database with CustomScreenDaoFactory, and a null DAO
 * throws NullPointerException.
 */
package di2

import app.renlera.sdk.repository.database.RenleraDatabase

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import x.TrackingEventDao

import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class EventDaoFactory(
  val databaseModule: AppModule,
  val databaseProvider: Provider<RenleraDatabase>
) : Factory<TrackingEventDao> {
  override fun get(): TrackingEventDao {
    val instance = databaseProvider.get()
    return Preconditions.checkNotNullFromProvides(instance.trackingEventDao())
  }
}
