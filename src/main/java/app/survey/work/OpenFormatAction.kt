/*
 * Shows a survey in a given format on the first resumed activity tracked by the renderer's
 * lifecycle callbacks.
 */
package app.survey.work

import app.renlera.sdk.survey.model.SurveyFormat

class OpenFormatAction(
    private val renderer: WidgetRenderer,
    private val format: SurveyFormat,
) {

    suspend fun execute() {
        val lifecycleCallback = renderer.lifecycleCallback
        val activity = lifecycleCallback.resumedActivities.firstOrNull()
        // With no resumed activity nothing happens and the current format is left unchanged.
        if (activity != null) {
            lifecycleCallback.currentFormat = format
            lifecycleCallback.renleraSurveyAttach.showSurvey(activity, format, false)
        }
    }
}
