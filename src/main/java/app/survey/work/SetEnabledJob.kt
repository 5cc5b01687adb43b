/*
 * Shows or hides the host display's overlay according to the enabled flag.
 */
package app.survey.work

class SetEnabledJob(private val host: WidgetRenderer, private val enabled: Boolean) {

    fun run() {
        host.display.setOverlayVisible(enabled)
    }
}
