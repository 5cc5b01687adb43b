/*
 * Dagger factory that wraps the Clock from its provider in a ClockProvider.
 */
package rules

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import org.threeten.bp.Clock
import targeting.ClockProvider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class ClockProviderFactory(
    private val clockProvider: Provider<Clock>
) : Factory<ClockProvider> {
    /**
     * The Clock is resolved on each call, so every ClockProvider gets the Clock the provider
     * returns at that moment.
     */
    override fun get(): ClockProvider = ClockProvider(clockProvider.get())
}
