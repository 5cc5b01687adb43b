/*
 * Internal Dagger factory building a TargetingCheckRepository around a TargetingCheckApi;
 * TargetingCheckRepositoryFactory exposes this type as ResponseParser.
 */
package repositories

import api.TargetingCheckApi
import app.repository.TargetingCheckRepository
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class TargetingCheckRepository_Factory(
    private val apiProvider: Provider<TargetingCheckApi>
) : Factory<TargetingCheckRepository> {
    /**
     * Each call creates a new repository.
     */
    override fun get(): TargetingCheckRepository = TargetingCheckRepository(apiProvider.get())
}
