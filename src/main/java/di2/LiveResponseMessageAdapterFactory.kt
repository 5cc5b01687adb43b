/*
 * Builds a Moshi JSON adapter for JsonLiveResponseMessage each time get is called. It takes the
 * Moshi instance from the injected provider, so the adapter can use any custom adapters that
 * instance was built with.
 */
package di2

import app.renlera.sdk.repository.model.JsonLiveResponseMessage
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
class LiveResponseMessageAdapterFactory(
    private val module: ServiceModule,
    private val moshiProvider: Provider<Moshi>
) : Factory<JsonAdapter<JsonLiveResponseMessage>> {
    override fun get(): JsonAdapter<JsonLiveResponseMessage> {
        val moshi = moshiProvider.get()
        // Moshi finds the adapter by class, and a type it cannot handle makes this call throw
        // instead of returning null.
        val adapter = moshi.adapter(JsonLiveResponseMessage::class.java)
        return Preconditions.checkNotNullFromProvides(adapter)
    }
}
