/*
 * Gives Dagger a JSON adapter for JsonLiveResponseMessageQuestion. Each get call asks the provided
 * Moshi for the adapter of that class, and the null check after it makes a null result fail at
 * once.
 */
package di2

import app.renlera.sdk.repository.model.JsonLiveResponseMessageQuestion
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
class LiveResponseMessageQuestionAdapterFactory(
    private val module: ServiceModule,
    private val moshiProvider: Provider<Moshi>
) : Factory<JsonAdapter<JsonLiveResponseMessageQuestion>> {
    override fun get(): JsonAdapter<JsonLiveResponseMessageQuestion> {
        val moshi = moshiProvider.get()
        // If JsonLiveResponseMessageQuestion cannot be mapped by any adapter or factory registered
        // in this Moshi, the lookup throws here, before the adapter is ever used.
        val adapter = moshi.adapter(JsonLiveResponseMessageQuestion::class.java)
        return Preconditions.checkNotNullFromProvides(adapter)
    }
}
