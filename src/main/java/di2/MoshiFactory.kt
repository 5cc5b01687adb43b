/*
 * Builds a fresh Moshi instance on every get call, with JsonDateAdapter, JsonPropertiesAdapter and
 * JsonZonedDateAdapter registered. The adapter factories in this package receive a Moshi through a
 * provider and look up their adapters in it.
 */
package di2

import app.renlera.sdk.repository.adapter.JsonDateAdapter
import app.renlera.sdk.repository.adapter.JsonPropertiesAdapter
import app.renlera.sdk.repository.adapter.JsonZonedDateAdapter
import com.squareup.moshi.Moshi
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class MoshiFactory(
    private val module: ServiceModule
) : Factory<Moshi> {
    override fun get(): Moshi {
        // Moshi checks adapters added through the builder before its built-in ones, and in the
        // order they were added, so the earlier adapter wins for a type that two of them handle.
        val moshi = Moshi.Builder()
            .add(JsonDateAdapter())
            .add(JsonPropertiesAdapter())
            .add(JsonZonedDateAdapter())
            .build()
        return Preconditions.checkNotNullFromProvides(moshi)
    }
}
