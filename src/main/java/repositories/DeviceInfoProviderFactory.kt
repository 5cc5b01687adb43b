/*
 * Dagger factory creating a DeviceInfoProvider from the Android Context resolved at each get(). No
 * scope is recorded, so each call yields a new object.
 */
package repositories

import android.content.Context
import app.repository.DeviceInfoProvider
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DeviceInfoProviderFactory(
    private val contextProvider: Provider<Context>
) : Factory<DeviceInfoProvider> {
    override fun get(): DeviceInfoProvider = DeviceInfoProvider(contextProvider.get())
}
