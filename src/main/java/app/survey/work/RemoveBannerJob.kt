/*
 * Removes the reduced survey view from the first resumed activity's decor view.
 */
package app.survey.work

import android.view.ViewGroup

class RemoveBannerJob(private val host: WidgetRenderer) {

    fun run() {
        val lifecycleCallback = host.lifecycleCallback

        lifecycleCallback.resumedActivities.firstOrNull()
            ?.let {
                lifecycleCallback.renleraSurveyReduceAttach.findReducedSurvey(it.window.decorView, it)?.let { reducedSurvey ->
                    if (reducedSurvey.parent != null) {
                        (reducedSurvey.parent as ViewGroup).removeView(reducedSurvey)
                    }
                }
            }
    }
}
