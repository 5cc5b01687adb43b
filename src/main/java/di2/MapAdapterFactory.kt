/*
 * Supplies a Moshi adapter for JSON objects decoded as Map<String, Any>. get takes Moshi from its
 * provider, builds the generic type at runtime, and returns the adapter after a null check.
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
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class MapAdapterFactory(
    private val module: ServiceModule,
    private val moshiProvider: Provider<Moshi>
) : Factory<JsonAdapter<Map<String, Any>>> {
    override fun get(): JsonAdapter<Map<String, Any>> {
        val moshi = moshiProvider.get()
        // Types.newParameterizedType builds Map<String, Any> as a runtime Type, because a class
        // literal such as Map::class.java loses its type arguments to erasure and could not tell
        // Moshi the key and value types.
        val adapter = moshi.adapter<Map<String, Any>>(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java, Any::class.java
            )
        )
        return Preconditions.checkNotNullFromProvides(adapter)
    }
}
