/*
 * Dagger factory that wraps the Clock from its provider in a ClockSource.
 */
package rules

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import org.threeten.bp.Clock
import targeting.ClockSource

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class ClockSourceFactory(
    private val clockProvider: Provider<Clock>
) : Factory<ClockSource> {
    /**
     * Each call asks the provider for a Clock and returns a new ClockSource built around it.
     */
    override fun get(): ClockSource = ClockSource(clockProvider.get())
}
