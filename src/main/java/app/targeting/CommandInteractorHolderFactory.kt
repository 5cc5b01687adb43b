/*
 * Dagger factory that wraps a CommandProcessor in a new CommandInteractorHolder.
 */
package app.targeting

import commands.CommandProcessor
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class CommandInteractorHolderFactory(
    private val commandInteractorProvider: Provider<CommandProcessor>
) : Factory<CommandInteractorHolder> {
    /**
     * The processor is fetched from the provider on every call. Whether separate holders share one
     * processor therefore depends on that provider.
     */
    override fun get(): CommandInteractorHolder = CommandInteractorHolder(commandInteractorProvider.get())
}
