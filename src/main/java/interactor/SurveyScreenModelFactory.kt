/*
 * Dagger factory that builds a SurveyScreenModel from the live controller, the session store and
 * the command processor, each resolved on every get(). The WidgetRenderer provider is passed on
 * unresolved.
 */
package interactor

import app.store.SessionStore
import app.survey.work.WidgetRenderer
import commands.CommandProcessor
import contract.LiveSurveyController
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import survey.di.SurveyScreenModel

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class SurveyScreenModelFactory(
    private val liveSurveyRepositoryProvider: Provider<LiveSurveyController>,
    private val cacheRepositoryProvider: Provider<SessionStore>,
    private val commandInteractorProvider: Provider<CommandProcessor>,
    private val presenterProvider: Provider<WidgetRenderer>
) : Factory<SurveyScreenModel> {
    /**
     * Each call returns a new model, and resolving the renderer is left to the model.
     */
    override fun get(): SurveyScreenModel = SurveyScreenModel(
        liveSurveyRepositoryProvider.get(), cacheRepositoryProvider.get(), commandInteractorProvider.get(),
        presenterProvider
    )
}
