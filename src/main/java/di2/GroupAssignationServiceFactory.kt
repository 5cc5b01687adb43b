/*
 * Creates the RespondentGroupApi.RespondentGroupService through Retrofit.create with the Retrofit
 * instance from its provider, on every get, and throws instead of returning null.
 */
package di2

import api.RespondentGroupApi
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
  public val module: RenleraModule,
  public val provider: Provider<Retrofit>,
) : Factory<RespondentGroupApi.RespondentGroupService> {
  public override fun `get`(): RespondentGroupApi.RespondentGroupService {
    // Retrofit is fetched per call, so any reuse of it depends on how its own provider is scoped.
    val instance = provider.get()
    return Preconditions.checkNotNullFromProvides(instance.create(RespondentGroupApi.RespondentGroupService::class.java))
  }
}
