/*
 * Bundles injected survey collaborators for a screen, resolving the renderer once at construction.
 */
package survey.di

import commands.CommandProcessor
import javax.inject.Inject
import javax.inject.Provider
import app.survey.work.WidgetRenderer
import contract.LiveSurveyController
import app.store.SessionStore

class SurveyScreenModel @Inject constructor(
    val liveSurveyRepository: LiveSurveyController,
    val cacheRepository: SessionStore,
    val commandInteractor: CommandProcessor,
    presenterProvider: Provider<WidgetRenderer>,
) {
    /**
     * The Provider is called only here, so this instance keeps one renderer.
     */
    val presenter: WidgetRenderer = presenterProvider.get()
}
