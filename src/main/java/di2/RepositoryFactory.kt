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
internal class RepositoryFactory(
    private val module: RenleraModule,
    private val repositoryImplProvider: Provider<TargetingCheckRepository>
) : Factory<ResponseParser> {
    /**
     * Binds TargetingCheckRepository as the ResponseParser interface. The provided object is
     * returned as is, without wrapping.
     */
    override fun get(): ResponseParser {
        val repositoryImpl = repositoryImplProvider.get()
        return Preconditions.checkNotNullFromProvides(repositoryImpl)
    }
}
