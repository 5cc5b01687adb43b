/*
 * Assembles the Retrofit instance that the service factories in this package call create on. It
 * takes the Moshi converter factory, the timestamp store and the kill-switch interceptor from
 * providers. It builds an OkHttp client with a seven-second read timeout and two interceptors, and
 * sets the base URL returned by BackendHost.url. The scope metadata marks this binding as
 * Singleton.
 */
package di2

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import app.store.TimestampStore
import interceptor.KillSwitchInterceptor
import app.renlera.sdk.BackendHost

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
class RetrofitFactory(
    private val module: RenleraModule,
    private val moshiConverterFactoryProvider: Provider<MoshiConverterFactory>,
    private val dataStoreRepositoryProvider: Provider<TimestampStore>,
    private val killSwitchInterceptorProvider: Provider<KillSwitchInterceptor>
) : Factory<Retrofit> {
    override fun get(): Retrofit {
        val moshiConverterFactory = moshiConverterFactoryProvider.get()
        val dataStoreRepository = dataStoreRepositoryProvider.get()
        val killSwitchInterceptor = killSwitchInterceptorProvider.get()
        // Only the read timeout changes from the default, and connect and write timeouts keep
        // OkHttp's default values.
        val clientBuilder: OkHttpClient.Builder =
            OkHttpClient.Builder().readTimeout(7, TimeUnit.SECONDS)
        // This is an application interceptor, so it runs once per call, before redirects and
        // retries are handled, and it can answer a call without a network request.
        clientBuilder.addInterceptor(killSwitchInterceptor)
        // This runs on every get call, before the client exists, so building a Retrofit also
        // clears the store's timestamps.
        dataStoreRepository.clearTimestamps()
        // Network interceptors run after the application interceptor above and see each actual
        // network request, including ones made for redirects and retries.
        clientBuilder.addNetworkInterceptor(NetworkInterceptor())
        // The literal given to BackendHost.url ends in a slash, and Retrofit rejects any base URL
        // whose path lacks a trailing slash.
        val retrofit = Retrofit.Builder()
            .baseUrl(BackendHost.url("https://rpc.sdk.example/rpc/1.0/"))
            .client(clientBuilder.build())
            .addConverterFactory(moshiConverterFactory)
            .build()
        return Preconditions.checkNotNullFromProvides(retrofit)
    }
}
