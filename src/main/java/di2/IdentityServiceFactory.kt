/*
 * Asks the Retrofit provider for its instance on each get() and creates a RespondentService
 * implementation from it. Nothing is cached here, so whether a service is reused depends on the
 * caller.
 */
package di2

import api.RespondentApi.RespondentService

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import javax.inject.Provider

import retrofit2.Retrofit

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class IdentityServiceFactory(
  val appModule: RenleraModule,
  val retrofitProvider: Provider<Retrofit>
) : Factory<RespondentService> {
  override fun get(): RespondentService {
    val instance = retrofitProvider.get()
    return Preconditions.checkNotNullFromProvides(instance.create(RespondentService::class.java))
  }
}
