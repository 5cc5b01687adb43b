/*
 * Dagger factory that wraps the CommandProcessor from its provider in a new
 * VisitorCommandInteractor.
 */
package tracking

import commands.CommandProcessor
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import tracking2.VisitorCommandInteractor

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class VisitorCommandInteractorFactory(
    private val commandInteractorProvider: Provider<CommandProcessor>
) : Factory<VisitorCommandInteractor> {
    /**
     * The processor provider is resolved on each call, so each interactor receives the processor
     * the provider returns at that time.
     */
    override fun get(): VisitorCommandInteractor = VisitorCommandInteractor(commandInteractorProvider.get())
}
