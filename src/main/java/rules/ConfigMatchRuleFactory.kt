/*
 * Dagger factory that builds a ConfigMatchRule around the SdkConfig from its provider.
 */
package rules

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import targeting.ConfigMatchRule
import w0.SdkConfig

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class ConfigMatchRuleFactory(
    private val deviceConfigurationRepositoryProvider: Provider<SdkConfig>
) : Factory<ConfigMatchRule> {
    /**
     * A new rule is built on each call, with the SdkConfig resolved at that moment.
     */
    override fun get(): ConfigMatchRule = ConfigMatchRule(deviceConfigurationRepositoryProvider.get())
}
