/*
 * Internal Dagger factory that builds a GroupAssignationRepository around the RespondentGroupApi.
 * The API provider is resolved on every get(), and each call returns a new repository.
 */
package repositories

import api.RespondentGroupApi
import app.repository.GroupAssignationRepository
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class GroupAssignationRepository_Factory(
    private val apiProvider: Provider<RespondentGroupApi>
) : Factory<GroupAssignationRepository> {
    override fun get(): GroupAssignationRepository = GroupAssignationRepository(apiProvider.get())
}
