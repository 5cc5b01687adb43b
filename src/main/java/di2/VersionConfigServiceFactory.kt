/*
 * Creates a VersionConfigService by having the provided Retrofit implement that interface. The
 * service therefore shares RetrofitFactory's client, base URL and Moshi converter.
 */
package di2

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import retrofit2.Retrofit
import api.VersionConfigApi.VersionConfigService

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class VersionConfigServiceFactory(
    private val module: RenleraModule,
    private val retrofitProvider: Provider<Retrofit>
) : Factory<VersionConfigService> {
    override fun get(): VersionConfigService {
        val retrofit = retrofitProvider.get()
        // Interface methods are checked lazily by default, so a malformed declaration on
        // VersionConfigService fails when that method is first called, not at this line.
        val service = retrofit.create(VersionConfigService::class.java)
        return Preconditions.checkNotNullFromProvides(service)
    }
}
