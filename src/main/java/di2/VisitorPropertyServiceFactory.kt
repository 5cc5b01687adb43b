/*
 * Turns the injected Retrofit into a VisitorPropertyApi.VisitorPropertyService via Retrofit.create
 * each time get runs, with a null check that throws rather than passing null on.
 */
package di2

import api.VisitorPropertyApi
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
public class VisitorPropertyServiceFactory(
  public val module: RenleraModule,
  public val provider: Provider<Retrofit>,
) : Factory<VisitorPropertyApi.VisitorPropertyService> {
  public override fun `get`(): VisitorPropertyApi.VisitorPropertyService {
    val instance = provider.get()
    // No result is kept, so repeated gets yield separately created services.
    return Preconditions.checkNotNullFromProvides(instance.create(VisitorPropertyApi.VisitorPropertyService::class.java))
  }
}
