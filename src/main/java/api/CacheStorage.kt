/*
 * Groups a session store and a timestamp store into one injectable object.
 */
package api

import javax.inject.Inject
import app.store.SessionStore
import app.store.TimestampStore

class CacheStorage @Inject constructor(
    val cacheRepository: SessionStore,
    val dataStoreRepository: TimestampStore,
)
