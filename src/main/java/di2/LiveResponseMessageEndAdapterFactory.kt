/*
 * Produces a Moshi adapter for JsonLiveResponseMessageEnd. get fetches Moshi from its provider,
 * asks it for the class's adapter, and null-checks the result before handing it to Dagger.
 */
package di2

import app.renlera.sdk.repository.model.JsonLiveResponseMessageEnd
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class LiveResponseMessageEndAdapterFactory(
    private val module: ServiceModule,
    private val moshiProvider: Provider<Moshi>
) : Factory<JsonAdapter<JsonLiveResponseMessageEnd>> {
    override fun get(): JsonAdapter<JsonLiveResponseMessageEnd> {
        val moshi = moshiProvider.get()
        // When the Moshi from the provider has already built an adapter for this class, it may
        // return that cached adapter instead of creating a new one.
        val adapter = moshi.adapter(JsonLiveResponseMessageEnd::class.java)
        return Preconditions.checkNotNullFromProvides(adapter)
    }
}
