/*
 * Internal Dagger factory that exposes a TargetingCheckRepository under the ResponseParser type.
 * No scope is recorded, so any reuse of the repository depends on its own binding.
 */
package di2

import app.repository.TargetingCheckRepository
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import w0.ResponseParser

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class TargetingCheckRepositoryFactory(
    private val module: RenleraModule,
    private val targetingCheckRepositoryProvider: Provider<TargetingCheckRepository>
) : Factory<ResponseParser> {
    /**
     * Binds TargetingCheckRepository as the ResponseParser interface. The provided object is
     * returned as is, without wrapping.
     */
    override fun get(): ResponseParser {
        val targetingCheckRepository = targetingCheckRepositoryProvider.get()
        // A null from the provider throws NullPointerException here, so ResponseParser callers
        // never receive null.
        return Preconditions.checkNotNullFromProvides(targetingCheckRepository)
    }
}
