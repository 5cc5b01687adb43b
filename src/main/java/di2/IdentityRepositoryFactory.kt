/*
 * Exposes the IdentityRepository from its provider under the IdentityLookup type, so consumers
 * depend only on that type. A null from the provider makes get() throw NullPointerException
 * through checkNotNullFromProvides.
 */
package di2

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import storage.IdentityLookup

import javax.inject.Provider

import app.repository.IdentityRepository

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class IdentityRepositoryFactory(
  val appModule: RenleraModule,
  val identityRepositoryProvider: Provider<IdentityRepository>
) : Factory<IdentityLookup> {
  override fun get(): IdentityLookup {
    val instance = identityRepositoryProvider.get()
    return Preconditions.checkNotNullFromProvides<IdentityLookup>(instance)
  }
}
