/*
 * Dagger factory that builds a DeviceConfigValueRule over the SdkConfig supplied by its provider.
 */
package rules

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import targeting.DeviceConfigValueRule
import w0.SdkConfig

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DeviceConfigValueRuleFactory(
    private val deviceConfigurationRepositoryProvider: Provider<SdkConfig>
) : Factory<DeviceConfigValueRule> {
    /**
     * Each call resolves the SdkConfig provider and returns a fresh DeviceConfigValueRule; this
     * factory caches nothing.
     */
    override fun get(): DeviceConfigValueRule = DeviceConfigValueRule(
        deviceConfigurationRepositoryProvider.get()
    )
}
