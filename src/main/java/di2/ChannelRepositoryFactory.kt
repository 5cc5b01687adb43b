/*
 * Exposes the ChannelRepository from its provider under the SurveyLookup type without building
 * anything itself; a null from the provider makes get() throw NullPointerException through
 * checkNotNullFromProvides.
 */
package di2

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import javax.inject.Provider

import app.repository.ChannelRepository

import app.store.SurveyLookup

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class ChannelRepositoryFactory(val appModule: RenleraModule,
    val channelRepositoryProvider: Provider<ChannelRepository>) :
    Factory<SurveyLookup> {
  override fun get(): SurveyLookup {
    val instance = channelRepositoryProvider.get()
    return Preconditions.checkNotNullFromProvides<SurveyLookup>(instance)
  }
}
