package widget2

import app.live.WidgetViewParameters

/**
 * A survey view as the Display sees it. poweredByHidden hides the powered-by badge;
 * isSafeNavigationEnabled pads the survey above the navigation bar.
 */
interface SurveyCallbacks {
    fun showWidget(widgetParameters: WidgetViewParameters)

    fun showWidgets(widgetParametersList: List<WidgetViewParameters>)

    fun showSurvey(channelId: String, surveyId: String, poweredByHidden: Boolean, isSafeNavigationEnabled: Boolean)

    fun setOverlayVisible(isVisible: Boolean)
}
