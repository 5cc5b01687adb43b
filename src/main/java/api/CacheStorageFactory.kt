/*
 * Dagger factory that builds a CacheStorage from a SessionStore and a TimestampStore, passed in
 * that order; being unscoped, every get() call resolves both providers afresh and returns a new
 * CacheStorage.
 */
package api

import app.store.SessionStore
import app.store.TimestampStore
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class CacheStorageFactory(
    private val cacheRepositoryProvider: Provider<SessionStore>,
    private val dataStoreRepositoryProvider: Provider<TimestampStore>
) : Factory<CacheStorage> {
    override fun get(): CacheStorage = CacheStorage(
        cacheRepositoryProvider.get(), dataStoreRepositoryProvider.get()
    )
}
