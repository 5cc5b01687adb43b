/*
 * Attaches the survey view to the first resumed activity in the current format, then hands the
 * survey parameters to the display.
 */
package app.survey.work

import app.live.WidgetViewParameters

class ShowSurveysJob(private val host: WidgetRenderer, private val surveys: List<WidgetViewParameters>) {

    fun run() {
        val lifecycleCallback = host.lifecycleCallback

        lifecycleCallback.resumedActivities.firstOrNull()
            ?.let {
                lifecycleCallback.renleraSurveyAttach.showSurvey(it, lifecycleCallback.currentFormat, false)
            }

        // Runs even when no activity is resumed.
        host.display.showWidgets(surveys)
    }
}
