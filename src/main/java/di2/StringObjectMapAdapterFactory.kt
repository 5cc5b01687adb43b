/*
 * Supplies a Moshi adapter for HashMap<String, Any>. get takes Moshi from its provider, builds the
 * generic HashMap type at runtime, and null-checks the adapter before returning it.
 */
package di2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import java.util.HashMap
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class StringObjectMapAdapterFactory(
    private val module: ServiceModule,
    private val moshiProvider: Provider<Moshi>
) : Factory<JsonAdapter<HashMap<String, Any>>> {
    override fun get(): JsonAdapter<HashMap<String, Any>> {
        val moshi = moshiProvider.get()
        // The type is built at runtime because a class literal drops its type arguments.
        // HashMap<String, Any> is a different Type from the Map<String, Any> that
        // MapAdapterFactory requests, so the two lookups can resolve to different adapters.
        val adapter = moshi.adapter<HashMap<String, Any>>(
            Types.newParameterizedType(
                HashMap::class.java,
                String::class.java, Any::class.java
            )
        )
        return Preconditions.checkNotNullFromProvides(adapter)
    }
}
