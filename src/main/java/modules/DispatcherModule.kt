/*
 * Dagger factory for the ScheduledExecutorService bound with a @Named qualifier.
 */
package modules

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
class DispatcherModule(
    private val module: DataModule
) : Factory<ScheduledExecutorService> {
    /**
     * Each call creates a new executor backed by a single thread, so its tasks run one at a time.
     */
    override fun get(): ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
}
