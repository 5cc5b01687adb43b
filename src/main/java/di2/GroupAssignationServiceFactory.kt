package di2

import api.GroupAssignationApi
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import retrofit2.Retrofit

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class GroupAssignationServiceFactory(
  public val module: SdkModule,
  public val provider: Provider<Retrofit>,
) : Factory<GroupAssignationApi.GroupAssignationService> {
  public override fun `get`(): GroupAssignationApi.GroupAssignationService {
    val instance = provider.get()
    // No scope is declared, so each get() has Retrofit create a new GroupAssignationService; a
    // null result throws here.
    return Preconditions.checkNotNullFromProvides(instance.create(GroupAssignationApi.GroupAssignationService::class.java))
  }
}
