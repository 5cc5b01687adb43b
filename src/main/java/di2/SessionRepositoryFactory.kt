/*
 * Binds the ResponseSessionSource contract to a ResponseSessionRepository. get takes the
 * repository object from its provider and returns that same object as the contract type after a
 * null check.
 */
package di2

import app.repository.ResponseSessionRepository
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import contract.ResponseSessionSource

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class SessionRepositoryFactory(
    private val module: RenleraModule,
    private val sessionRepositoryImplProvider: Provider<ResponseSessionRepository>
) : Factory<ResponseSessionSource> {
    override fun get(): ResponseSessionSource {
        val sessionRepositoryImpl = sessionRepositoryImplProvider.get()
        // If the provider returns null, a NullPointerException is thrown here, so callers never
        // receive a null ResponseSessionSource.
        return Preconditions.checkNotNullFromProvides(sessionRepositoryImpl)
    }
}
