package widget2

import app.live.WidgetViewParameters

/**
 * A survey view as the Display sees it. acceptSurveyEvent hides the powered-by badge;
 * launchWithAnimation pads the survey above the navigation bar.
 */
interface SurveyCallbacks {
    fun showWidget(widgetParameters: WidgetViewParameters)

    fun showWidgets(widgetParametersList: List<WidgetViewParameters>)

    fun showSurvey(channelId: String, surveyId: String, acceptSurveyEvent: Boolean, launchWithAnimation: Boolean)

    fun setOverlayVisible(isVisible: Boolean)
}
