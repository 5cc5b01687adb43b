/*
 * Provides a TimestampStore by delegating to the SharedPreferencesStorage factory passed in, which
 * serves directly as the provider; the value it yields must be non-null or get throws.
 */
package di2

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import app.store.TimestampStore
import app.repository.SharedPreferencesStorageFactory
import app.repository.SharedPreferencesStorage

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public class DataStoreRepositoryFactory(
  public val module: RenleraModule,
  dataStoreModule: SharedPreferencesStorageFactory,
) : Factory<TimestampStore> {
  /**
   * This assignment compiles only because SharedPreferencesStorageFactory is itself a Provider of
   * SharedPreferencesStorage.
   */
  public val provider: Provider<SharedPreferencesStorage> = dataStoreModule

  public override fun `get`(): TimestampStore {
    val instance = provider.get()
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
