/*
 * Creates a TargetingCheckService by asking the provided Retrofit to implement that interface.
 * Every call therefore uses the same base URL, client and converter that RetrofitFactory set up.
 */
package di2

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import retrofit2.Retrofit
import api.TargetingCheckApi.TargetingCheckService

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class TargetingServiceFactory(
    private val module: RenleraModule,
    private val retrofitProvider: Provider<Retrofit>
) : Factory<TargetingCheckService> {
    override fun get(): TargetingCheckService {
        val retrofit = retrofitProvider.get()
        // Retrofit.create returns a dynamic proxy for the interface. Unless eager validation is
        // enabled, each method's annotations are parsed and checked the first time that method is
        // called, not here.
        val service = retrofit.create(TargetingCheckService::class.java)
        return Preconditions.checkNotNullFromProvides(service)
    }
}
