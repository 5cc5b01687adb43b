/*
 * Supplies the config-layer VersionConfigRepository from the
 * app.repository.VersionConfigRepository provider. The same object is returned, so both types
 * refer to one implementation.
 */
package di2

import config.VersionConfigRepository
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class VersionConfigRepositoryFactory(
    private val module: RenleraModule,
    private val versionConfigRepositoryImplProvider: Provider<app.repository.VersionConfigRepository>
) : Factory<VersionConfigRepository> {
    /**
     * The provider is asked again on every call. Whether callers share one repository object
     * depends on how that provider is scoped, not on this factory.
     */
    override
            fun get(): VersionConfigRepository {
        val versionConfigRepositoryImpl = versionConfigRepositoryImplProvider.get()
        return Preconditions.checkNotNullFromProvides(versionConfigRepositoryImpl)
    }
}
