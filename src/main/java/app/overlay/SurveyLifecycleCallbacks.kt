/*
 * Attaches and removes survey overlays as activities resume and pause, keeping a weakly held set
 * of the currently resumed activities. On resume it may record the activity's class name as the
 * current screen, submits an app-resumed targeting command and restarts the refresh scheduler when
 * `needsRefresh` is set. After that, if the session store reports completion, it shows either the
 * reduced icon or the full survey in `currentFormat`. On pause it removes both overlay views from
 * that activity and clears the current screen, and it cancels the refresh task once the resumed
 * set is empty.
 */
package app.overlay

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.renlera.sdk.survey.model.SurveyFormat
import app.store.SessionStore
import commands.model.TargetingCommand
import logging.SentryLogger
import refresh.CacheRefreshScheduler
import w0.SdkStateStore
import app.targeting.CommandInteractorHolder
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean

@Singleton
class SurveyLifecycleCallbacks @Inject internal constructor(
    val cacheRepository: SessionStore,
    internal val targetService: CacheRefreshScheduler,
    private val targetCacheRepository: SdkStateStore,
    val renleraSurveyAttach: SurveyOverlayHelper,
    val renleraSurveyReduceAttach: ReducedSurveyOverlay,
    private val targetingCommandInteractorProvider: Provider<CommandInteractorHolder>,
    private val renleraLog: SentryLogger,
) : Application.ActivityLifecycleCallbacks {
    val needsRefresh: AtomicBoolean = AtomicBoolean(false)
    /**
     * WeakHashMap keys are held weakly, so an activity that is never paused does not stay
     * reachable through this set.
     */
    val resumedActivities: MutableSet<Activity?> = Collections.newSetFromMap(WeakHashMap<Activity?, Boolean>())
    /**
     * While this stays UNKNOWN, `findSurveyContainer` finds nothing and `showSurvey` returns
     * without adding a view.
     */
    var currentFormat = SurveyFormat.UNKNOWN

    override fun onActivityResumed(activity: Activity) {
        try {
            resumedActivities.add(activity)
            if (cacheRepository.isAutomaticScreenDetection()) {
                targetCacheRepository.setCurrentScreen(activity.javaClass.name)
            }
            targetingCommandInteractorProvider.get().commandInteractor.submitCommand(TargetingCommand.appResumed)

            if (needsRefresh.get()) {
                targetService.start()
            }
            // Nothing is shown until the session store reports completion.
            if (!cacheRepository.isCompleted()) return
            // The displayed flag picks the small reduced icon over the full survey; the full-mode
            // flag decides whether the icon is lifted by the navigation bar height.
            if (cacheRepository.isDisplayed()) {
                val surveyIconUrl = cacheRepository.getResponseSession()?.settings?.iconUrl
                renleraSurveyReduceAttach.showReducedSurvey(activity, surveyIconUrl, cacheRepository.getFullModeFlag().get())
            } else renleraSurveyAttach.showSurvey(activity, currentFormat, resume = true)
        } catch (throwable: Throwable) {
            // Any Throwable is logged here rather than thrown out of the host app's lifecycle
            // callback.
            renleraLog.error("LifeCycle", "On activity resume crash", throwable = throwable)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        try {
            resumedActivities.remove(activity)

            // The full survey is searched under the content view, while the reduced icon below is
            // searched from the decor view.
            val preview = activity.window.decorView.findViewById<View>(android.R.id.content)
            val surveyView = renleraSurveyAttach.findSurveyContainer(
                parent = preview, currentFormat,
            )

            // Remove the survey layer
            if (surveyView != null) {
                val rootView = surveyView.parent
                if (rootView != null) {
                    (rootView as ViewGroup).removeView(surveyView)
                }
            }

            // Remove the reduced survey layer
            val reduceSurveyView = renleraSurveyReduceAttach.findReducedSurvey(activity.window.decorView, activity)
            if (reduceSurveyView != null) {
                val rootView = reduceSurveyView.parent
                if (rootView != null) {
                    (rootView as ViewGroup).removeView(reduceSurveyView)
                }
            }

            targetCacheRepository.setCurrentScreen(null)
            // Stop the refresh scheduler once no activity is resumed
            if (resumedActivities.isEmpty()) {
                // The flag lives on the scheduler's class, not on `targetService`. With A and B
                // both resumed, pausing A leaves one entry and the refresh keeps running; only the
                // last pause cancels it.
                val started = CacheRefreshScheduler.started
                if (started.get()) {
                    // Passing false lets a refresh that is already running finish instead of
                    // interrupting it.
                    targetService.refreshTask?.cancel(false)
                    started.set(false)
                }
            }
        } catch (throwable: Throwable) {
            renleraLog.error("LifeCycle", "On activity paused crash", throwable = throwable)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
