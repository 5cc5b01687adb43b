/*
 * Supplies a ChannelClientApi.ChannelClientService by taking Retrofit from its provider, letting
 * Retrofit.create build the interface implementation, and throwing instead of returning null.
 */
package di2

import api.ChannelClientApi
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
public class AppConfigServiceFactory(
  public val module: RenleraModule,
  public val provider: Provider<Retrofit>,
) : Factory<ChannelClientApi.ChannelClientService> {
  public override fun `get`(): ChannelClientApi.ChannelClientService {
    val instance = provider.get()
    // Nothing is cached here: each get fetches Retrofit again and calls create again.
    return Preconditions.checkNotNullFromProvides(instance.create(ChannelClientApi.ChannelClientService::class.java))
  }
}
