/*
 * Shows the reduced survey on the first resumed activity, or does nothing when none is resumed.
 */
package app.survey.work

class ShowBannerJob(private val host: WidgetRenderer) {

    fun run() {
        val lifecycleCallback = host.lifecycleCallback

        lifecycleCallback.resumedActivities.firstOrNull()
            ?.let {
                lifecycleCallback.renleraSurveyReduceAttach.showReducedSurvey(
                    it,
                    lifecycleCallback.cacheRepository.getResponseSession()?.settings?.iconUrl,
                    lifecycleCallback.cacheRepository.getFullModeFlag().get()
                )
            }
    }
}
