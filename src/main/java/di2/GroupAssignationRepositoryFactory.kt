/*
 * Bridges two types with the same simple name: the app.repository GroupAssignationRepository from
 * the provider is returned as the storage one, checked non-null on each get.
 */
package di2

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import app.repository.GroupAssignationRepository

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class GroupAssignationRepositoryFactory(
  public val module: RenleraModule,
  public val provider: Provider<GroupAssignationRepository>,
) : Factory<storage.GroupAssignationRepository> {
  /**
   * Each call asks the provider anew; nothing is held between calls.
   */
  public override fun `get`(): storage.GroupAssignationRepository {
    val instance = provider.get()
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
