/*
 * Dagger factory for StartSurveyInteractor, marked with Singleton scope metadata. get() resolves
 * five providers and passes the WidgetRenderer provider itself, leaving its resolution to the
 * interactor. It also constructs a new HtmlSanitizer directly instead of injecting one.
 */
package interactor

import app.store.SessionStore
import app.store.TimestampStore
import app.survey.work.WidgetRenderer
import contract.LiveSurveyController
import contract.ResponseSessionSource
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import html.HtmlSanitizer
import javax.inject.Provider
import logging.SentryLogger
import survey.di.StartSurveyInteractor

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
internal class StartSurveyInteractorFactory(
    private val sessionSurveyRepositoryProvider: Provider<ResponseSessionSource>,
    private val liveSurveyRepositoryProvider: Provider<LiveSurveyController>,
    private val cacheRepositoryProvider: Provider<SessionStore>,
    private val presenterProvider: Provider<WidgetRenderer>,
    private val dataStoreRepositoryProvider: Provider<TimestampStore>,
    private val renleraLogProvider: Provider<SentryLogger>
) : Factory<StartSurveyInteractor> {
    /**
     * Argument order must match StartSurveyInteractor's constructor. The result is new on every
     * call, so any reuse comes from the scope and not from get().
     */
    override fun get(): StartSurveyInteractor = StartSurveyInteractor(
        sessionSurveyRepositoryProvider.get(), liveSurveyRepositoryProvider.get(),
        cacheRepositoryProvider.get(), presenterProvider, HtmlSanitizer(), dataStoreRepositoryProvider.get(),
        renleraLogProvider.get()
    )
}
