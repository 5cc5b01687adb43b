/*
 * Builds a ChannelApi.ChannelService from the injected Retrofit on each get and throws if the
 * result is null, so consumers never receive a null service.
 */
package di2

import api.ChannelApi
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
public class ChannelServiceFactory(
  public val module: RenleraModule,
  public val provider: Provider<Retrofit>,
) : Factory<ChannelApi.ChannelService> {
  public override fun `get`(): ChannelApi.ChannelService {
    val instance = provider.get()
    // Retrofit is fetched afresh per call; no service is kept here.
    return Preconditions.checkNotNullFromProvides(instance.create(ChannelApi.ChannelService::class.java))
  }
}
