package widget2

import app.live.WidgetViewParameters

/**
 * Hands widgets and survey settings on to the survey view attached with setDisplay.
 */
interface Display {
    fun setDisplay(display: SurveyCallbacks)

    fun clearDisplay()

    fun showWidget(widgetParameters: WidgetViewParameters)

    fun showWidgets(widgetParametersList: List<WidgetViewParameters>)

    fun showSurvey(channelId: String, surveyId: String, poweredByHidden: Boolean, isSafeNavigationEnabled: Boolean)

    fun setOverlayVisible(isVisible: Boolean)
}
