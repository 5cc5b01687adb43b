/*
 * Dagger factory creating a ChannelRepository around a ChannelApi resolved on each get().
 */
package repositories

import api.ChannelApi
import app.repository.ChannelRepository
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class ChannelRepository_Factory(
    private val apiProvider: Provider<ChannelApi>
) : Factory<ChannelRepository> {
    /**
     * ChannelRepositoryFactory binds the ChannelRepository type as SurveyLookup.
     */
    override fun get(): ChannelRepository = ChannelRepository(apiProvider.get())
}
