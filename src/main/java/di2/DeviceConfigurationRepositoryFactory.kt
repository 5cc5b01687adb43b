/*
 * Hands out the DeviceInfoProvider from its provider typed as SdkConfig, fetching it again on
 * every get and throwing if the provider returns null.
 */
package di2

import w0.SdkConfig
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import app.repository.DeviceInfoProvider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class DeviceConfigurationRepositoryFactory(
  public val module: RenleraModule,
  public val provider: Provider<DeviceInfoProvider>,
) : Factory<SdkConfig> {
  public override fun `get`(): SdkConfig {
    val instance = provider.get()
    // No conversion happens; the object is returned as is.
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
