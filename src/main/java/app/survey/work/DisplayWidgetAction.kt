package app.survey.work

class DisplayWidgetAction(
    private val renderer: WidgetRenderer,
    private val tag: String,
    private val text: String,
    private val persistent: Boolean,
    private val dismissable: Boolean,
) {

    /**
     * Passes the raw values straight to the display, skipping the parameter mapping.
     */
    suspend fun execute() {
        renderer.display.showSurvey(tag, text, persistent, dismissable)
    }
}
