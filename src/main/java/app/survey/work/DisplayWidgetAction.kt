/*
 * Forwards its stored channel id, survey id and two display flags to the renderer's display to
 * show that survey.
 */
package app.survey.work

class DisplayWidgetAction(
    private val renderer: WidgetRenderer,
    private val channelId: String,
    private val surveyId: String,
    private val poweredByHidden: Boolean,
    private val isSafeNavigationEnabled: Boolean,
) {

    suspend fun execute() {
        renderer.display.showSurvey(channelId, surveyId, poweredByHidden, isSafeNavigationEnabled)
    }
}
