/*
 * Dagger factory that builds a VisitorPropertyRepository around the VisitorPropertyApi taken from
 * its single provider.
 */
package repositories

import api.VisitorPropertyApi
import app.repository.VisitorPropertyRepository
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class VisitorPropertyRepository_Factory(
    private val apiProvider: Provider<VisitorPropertyApi>
) : Factory<VisitorPropertyRepository> {
    /**
     * The provider is resolved again on each call, and each call returns a new repository.
     */
    override fun get(): VisitorPropertyRepository = VisitorPropertyRepository(apiProvider.get())
}
