/*
 * Exposes the shared SurveyStateStore instance as a SessionStore, which type-checks only because
 * SurveyStateStore is usable as one; get fetches it from the provider and throws on null.
 */
package di2

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import app.store.SessionStore
import app.repository.SurveyStateStore
import repository.SurveyStateStoreFactory

/**
 * The singleton scope is metadata for Dagger; this class holds no instance.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
internal class CacheRepositoryFactory(
  public val module: RenleraModule,
) : Factory<SessionStore> {
  // Shared stateless factory instance.
  public val provider: Provider<SurveyStateStore> = SurveyStateStoreFactory.InstanceHolder.INSTANCE

  public override fun `get`(): SessionStore {
    val instance = provider.get()
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
