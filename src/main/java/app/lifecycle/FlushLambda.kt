/*
 * Marks the survey callbacks as needing refresh, then starts the target service only while some
 * activity is resumed.
 */
package app.lifecycle

internal class FlushLambda(private val renleraLifecycleTracker: RenleraLifecycleTracker) {

    internal operator fun invoke() {
        renleraLifecycleTracker.lifecycleCallback.needsRefresh.set(true)
        if (renleraLifecycleTracker.lifecycleCallback.resumedActivities.isNotEmpty()) {
            renleraLifecycleTracker.lifecycleCallback.targetService.start()
        }
    }
}
