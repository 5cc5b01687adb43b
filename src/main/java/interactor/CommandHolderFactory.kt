/*
 * Dagger factory that wraps a freshly resolved CommandProcessor in a new CommandHolder each time
 * get() is called.
 */
package interactor

import commands.CommandProcessor
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import survey.di.CommandHolder

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class CommandHolderFactory(
    private val commandInteractorProvider: Provider<CommandProcessor>
) : Factory<CommandHolder> {
    /**
     * No scope is recorded, so callers get a new holder each time.
     */
    override fun get(): CommandHolder = CommandHolder(commandInteractorProvider.get())
}
