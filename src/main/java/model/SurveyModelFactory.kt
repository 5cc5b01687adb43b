/*
 * Dagger factory that binds SurveyModel as survey.LiveSurveyController, wrapping a
 * SurveyScreenModel resolved on each get().
 */
package model

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import survey.LiveSurveyController
import survey.di.SurveyScreenModel

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class SurveyModelFactory(
    private val surveyInteractorProvider: Provider<SurveyScreenModel>
) : Factory<LiveSurveyController> {
    /**
     * Returns a new SurveyModel per call, exposed only through the interface.
     */
    override fun get(): LiveSurveyController = SurveyModel(surveyInteractorProvider.get())
}
