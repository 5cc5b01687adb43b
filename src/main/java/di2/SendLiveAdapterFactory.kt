/*
 * Provides a Moshi adapter for JsonSendLive that is built from the injected Moshi. The qualifier
 * metadata records that this binding carries a javax.inject.Named qualifier, so it is injected
 * under that name, not as a plain JsonAdapter<JsonSendLive>.
 */
package di2

import app.renlera.sdk.repository.model.JsonSendLive
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
class SendLiveAdapterFactory(
    private val module: ServiceModule,
    private val moshiProvider: Provider<Moshi>
) : Factory<JsonAdapter<JsonSendLive>> {
    override fun get(): JsonAdapter<JsonSendLive> {
        val moshi = moshiProvider.get()
        // The adapter is looked up by class, and this call throws if the provided Moshi cannot
        // produce one for JsonSendLive.
        val adapter = moshi.adapter(JsonSendLive::class.java)
        return Preconditions.checkNotNullFromProvides(adapter)
    }
}
