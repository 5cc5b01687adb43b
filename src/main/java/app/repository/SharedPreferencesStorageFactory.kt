/*
 * Dagger factory that builds SharedPreferencesStorage from the preferences, a Clock and Moshi.
 */
package app.repository

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import org.threeten.bp.Clock

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class SharedPreferencesStorageFactory(
    private val sharedPreferencesProvider: Provider<SharedPreferences>,
    private val clockProvider: Provider<Clock>,
    private val moshiProvider: Provider<Moshi>
) : Factory<SharedPreferencesStorage> {
    /**
     * Each call resolves all three providers and returns a new instance. The ScopeMetadata names
     * no scope, and this class does no caching.
     */
    override fun get(): SharedPreferencesStorage = SharedPreferencesStorage(
        sharedPreferencesProvider.get(), clockProvider.get(), moshiProvider.get()
    )
}
