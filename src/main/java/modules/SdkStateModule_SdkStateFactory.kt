/*
 * Dagger factory binding a TargetingCache as the SdkStateStore, with Singleton scope metadata,
 * although get() itself creates a new cache on each call.
 */
package modules

import app.repository.TargetingCache
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import w0.SdkStateStore

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
class SdkStateModule_SdkStateFactory(
    private val module: DataModule
) : Factory<SdkStateStore> {
    override fun get(): SdkStateStore = TargetingCache()
}
