/*
 * Supplies the config-layer AppConfigRepository by taking an object from the
 * app.repository.AppConfigRepository provider and returning that same object, so both types
 * resolve to one implementation.
 */
package di2

import config.AppConfigRepository
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class AppConfigRepositoryFactory(
    private val module: RenleraModule,
    private val appConfigRepositoryImplProvider: Provider<app.repository.AppConfigRepository>
) : Factory<AppConfigRepository> {
    override fun get(): AppConfigRepository {
        val appConfigRepositoryImpl = appConfigRepositoryImplProvider.get()
        // Throws a NullPointerException if the provider yields null, so a null never reaches code
        // that injects this binding.
        return Preconditions.checkNotNullFromProvides(appConfigRepositoryImpl)
    }
}
