/*
 * Dagger factory that assembles the CommandProcessor from sixteen providers. These cover its
 * queue; the setup, close, survey start, identity, targeting, tracking and group assignment
 * interactors; two loggers; the session and timestamp stores; debug reporting; and an
 * OkHttpClient. It carries javax.inject.Singleton scope metadata.
 */
package command

import app.debug.report.DebugReporter
import app.log.RenleraLogger
import app.store.SessionStore
import app.store.TimestampStore
import app.targeting.SurveyTargetingEvaluator
import app.targeting.TargetCheckManager
import commands.CommandProcessor
import commands.model.CommandQueue
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import di3.SessionCloser
import javax.inject.Provider
import logging.SentryLogger
import okhttp3.OkHttpClient
import setup.SdkInitializer
import survey.di.StartSurveyInteractor
import tracking2.EventTracker
import tracking2.GroupTracker
import tracking2.IdentityManager
import tracking2.TrackingSubmitter

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
internal class CommandProcessorFactory(
    private val cmdQueueProvider: Provider<CommandQueue>,
    private val initInteractorProvider: Provider<SdkInitializer>,
    private val closeInteractorProvider: Provider<SessionCloser>,
    private val startSurveyInteractorProvider: Provider<StartSurveyInteractor>,
    private val identityInteractorProvider: Provider<IdentityManager>,
    private val targetingCheckRulesInteractorProvider: Provider<SurveyTargetingEvaluator>,
    private val targetingRefreshInteractorProvider: Provider<TargetCheckManager>,
    private val trackingEventInteractorProvider: Provider<EventTracker>,
    private val trackingEventSendingInteractorProvider: Provider<TrackingSubmitter>,
    private val groupAssignationInteractorProvider: Provider<GroupTracker>,
    private val loggerProvider: Provider<RenleraLogger>,
    private val renleraLogProvider: Provider<SentryLogger>,
    private val cacheRepositoryProvider: Provider<SessionStore>,
    private val debugInteractorProvider: Provider<DebugReporter>,
    private val clientProvider: Provider<OkHttpClient>,
    private val dataStoreRepositoryProvider: Provider<TimestampStore>
) : Factory<CommandProcessor> {
    /**
     * Every provider is resolved on each call, in the order that CommandProcessor's constructor
     * declares its parameters. The arguments are positional. To add a dependency, add it at the
     * same position in three places: the constructor, this argument list and this factory's
     * parameters. For example, the two tracking interactors sit 8th and 9th, just before group
     * assignment.
     */
    override fun get(): CommandProcessor = CommandProcessor(
        cmdQueueProvider.get(), initInteractorProvider.get(), closeInteractorProvider.get(),
        startSurveyInteractorProvider.get(), identityInteractorProvider.get(),
        targetingCheckRulesInteractorProvider.get(), targetingRefreshInteractorProvider.get(),
        trackingEventInteractorProvider.get(), trackingEventSendingInteractorProvider.get(),
        groupAssignationInteractorProvider.get(), loggerProvider.get(), renleraLogProvider.get(),
        cacheRepositoryProvider.get(), debugInteractorProvider.get(), clientProvider.get(),
        dataStoreRepositoryProvider.get()
    )
}
