/*
 * Internal Dagger factory that builds an IdentityRepository around the RespondentApi, resolving
 * the API and creating a new repository on every get().
 */
package repositories

import api.RespondentApi
import app.repository.IdentityRepository
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class IdentityRepository_Factory(
    private val apiProvider: Provider<RespondentApi>
) : Factory<IdentityRepository> {
    override fun get(): IdentityRepository = IdentityRepository(apiProvider.get())
}
