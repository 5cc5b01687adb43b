/*
 * Dagger factory that wraps the Clock from its provider in a ClockSupplier.
 */
package rules

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import org.threeten.bp.Clock
import targeting.ClockSupplier

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class ClockSupplierFactory(
    private val clockProvider: Provider<Clock>
) : Factory<ClockSupplier> {
    /**
     * The provider is queried on every call, and a fresh ClockSupplier is returned each time.
     */
    override fun get(): ClockSupplier = ClockSupplier(clockProvider.get())
}
