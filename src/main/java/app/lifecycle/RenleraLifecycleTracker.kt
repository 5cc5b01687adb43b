/*
 * Undoes what FlushLambda does, through the same shared lifecycleCallback state. scheduleReset
 * clears the needsRefresh flag. If an activity is resumed and the global scheduler flag is set, it
 * also cancels the service's pending refresh task and clears that flag.
 */
package app.lifecycle

import app.store.SessionStore
import app.store.TimestampStore
import app.overlay.SurveyLifecycleCallbacks
import refresh.CacheRefreshScheduler
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.threeten.bp.Clock

class RenleraLifecycleTracker @Inject constructor(
    val lifecycleCallback: SurveyLifecycleCallbacks,
    val cacheRepository: SessionStore,
    val dataStoreRepository: TimestampStore,
    val clock: Clock
) {

    internal fun scheduleReset() {
        // The work runs later on the main dispatcher in a new scope, so the flags change only
        // after this call has returned.
        CoroutineScope(Dispatchers.Main).launch {
            lifecycleCallback.needsRefresh.set(false)
            if (lifecycleCallback.resumedActivities.isNotEmpty()) {
                val surveyService = lifecycleCallback.targetService
                if (CacheRefreshScheduler.started.get()) {
                    val refreshTask = surveyService.refreshTask
                    refreshTask?.cancel(false)
                    CacheRefreshScheduler.started.set(false)
                }
            }
        }
    }
}
