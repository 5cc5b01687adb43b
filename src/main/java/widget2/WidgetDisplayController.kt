/*
 * Forwards widget, survey and overlay display requests to a SurveyCallbacks target attached
 * through setDisplay. Every request goes through a null-safe reference, so requests made before a
 * target is set, or after clearDisplay, are silently dropped.
 */
package widget2

import app.live.WidgetViewParameters
import javax.inject.Inject

class WidgetDisplayController @Inject constructor() : Display {
    /**
     * Holds the current target only; each setDisplay call replaces it.
     */
    private var display: SurveyCallbacks? = null

    override fun setDisplay(display: SurveyCallbacks) {
        this.display = display
    }

    override fun clearDisplay() {
        display = null
    }

    override fun showWidget(widgetParameters: WidgetViewParameters) {
        display?.showWidget(widgetParameters)
    }

    override fun showWidgets(widgetParametersList: List<WidgetViewParameters>) {
        display?.showWidgets(widgetParametersList)
    }

    override fun showSurvey(channelId: String, surveyId: String, poweredByHidden: Boolean, isSafeNavigationEnabled: Boolean) {
        display?.showSurvey(channelId, surveyId, poweredByHidden, isSafeNavigationEnabled)
    }

    override fun setOverlayVisible(isVisible: Boolean) {
        display?.setOverlayVisible(isVisible)
    }
}
