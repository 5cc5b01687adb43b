/*
 * Dagger factory for CommandQueue with no dependencies.
 */
package queue

import commands.model.CommandQueue
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
class CommandQueueFactory : Factory<CommandQueue> {
    override fun get(): CommandQueue = CommandQueue()

    /**
     * One shared factory instance suffices because it holds no state; get() still creates a new
     * queue on each call.
     */
    object InstanceHolder {
        val INSTANCE = CommandQueueFactory()
    }
}
