/*
 * Asks the Retrofit provider for its instance on each get() and creates a ResponseSessionService
 * implementation from it. A null result throws NullPointerException through
 * checkNotNullFromProvides, and nothing is cached.
 */
package di2

import api.ResponseSessionApi.ResponseSessionService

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
class SessionServiceFactory(
  val appModule: RenleraModule,
  val retrofitProvider: Provider<Retrofit>
) : Factory<ResponseSessionService> {
  override fun get(): ResponseSessionService {
    val instance = retrofitProvider.get()
    return Preconditions.checkNotNullFromProvides(instance.create(ResponseSessionService::class.java))
  }
}
