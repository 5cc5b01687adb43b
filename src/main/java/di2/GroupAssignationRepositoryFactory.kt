package di2

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import repository.GroupAssignationRepository

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class GroupAssignationRepositoryFactory(
  public val module: SdkModule,
  public val provider: Provider<GroupAssignationRepository>,
) : Factory<storage.GroupAssignationRepository> {
  public override fun `get`(): storage.GroupAssignationRepository {
    val instance = provider.get()
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
