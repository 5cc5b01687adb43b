/*
 * Dagger factory supplying a threeten Clock that reads system time in the JVM default zone.
 */
package modules

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import org.threeten.bp.Clock

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class ClockFactory(
    private val module: DataModule
) : Factory<Clock> {
    override fun get(): Clock = Clock.systemDefaultZone()
}
