/*
 * Builds and holds the SDK's dependency graph. The constructor runs initialize, which turns four
 * modules into providers, and the two injectMembers overloads then take instances from those
 * providers and put them into survey views. Providers wrapped in DoubleCheck hand out one memoized
 * instance per component, while bare factories build a new object on each get(). Two
 * DelegateFactory placeholders break dependency cycles, so the CommandProcessor and
 * SurveyLifecycleCallbacks bindings can be handed to other factories before their targets exist.
 */
package di2

import api.CacheStorageFactory
import api.ChannelApiFactory
import api.ChannelClientApiFactory
import api.RespondentApiFactory
import api.RespondentGroupApiFactory
import api.ResponseSessionApiFactory
import api.TargetingCheckApiFactory
import api.TrackingEventApiFactory
import api.VersionConfigApiFactory
import api.VisitorPropertyApiFactory

import refresh.CacheRefreshScheduler
import cache.CacheRefreshSchedulerFactory

import di.WebSocketClientFactory

import commands.CommandProcessor
import command.CommandProcessorFactory

import dagger.internal.DelegateFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

import widget2.Display

import events.SessionCloserFactory

import interactor.CommandHolderFactory
import interactor.SurveyScreenModelFactory
import interactor.StartSurveyInteractorFactory
import survey.di.SurveyScreenModel

import javax.inject.Provider

import lifecycle.RenleraLifecycleTrackerFactory

import contract.LiveSurveyController

import app.debug.report.DebugReporterFactory

import model.SurveyModel
import model.SurveyModelFactory

import modules.ClockFactory
import modules.DataModule
import modules.DispatcherModule
import modules.SdkStateModule_SdkStateFactory

import network.KillSwitchInterceptorFactory

import commands.model.CommandQueue
import queue.CommandQueueFactory

import app.rating.RatingPrompt

import repositories.GroupAssignationRepository_Factory
import repositories.ChannelRepository_Factory
import app.repository.SharedPreferencesStorageFactory
import repositories.LiveSurveyClientFactory
import repositories.VersionConfigRepository_Factory
import repositories.DeviceInfoProviderFactory
import repositories.VisitorPropertyRepository_Factory
import repositories.IdentityRepository_Factory
import repositories.AppConfigRepository_Factory
import repositories.TrackingEventRepository_Factory
import repositories.ResponseSessionRepositoryFactory
import repositories.TargetingCheckRepository_Factory

import app.store.SessionStore
import app.store.TimestampStore

import retrofit2.Retrofit

import app.renlera.sdk.repository.database.RenleraDatabase

import rules.ClockSourceFactory
import rules.ConfigMatchRuleFactory
import rules.ClockProviderFactory
import rules.ClockSupplierFactory
import rules.DeviceConfigValueRuleFactory

import sdk.SdkInitializerFactory

import app.overlay.SurveyLifecycleCallbacks
import app.overlay.SurveyLifecycleCallbacksFactory
import app.overlay.ReducedSurveyOverlayFactory

import w0.SdkStateStore

import app.targeting.CommandInteractorHolderFactory
import targeting.SurveyTargetingEvaluatorFactory
import targeting.TargetCheckManagerFactory

import tracking.VisitorCommandInteractorFactory
import tracking.IdentityManagerFactory
import tracking.TrackingSubmitterFactory
import tracking.GroupTrackerFactory
import tracking.EventTrackerFactory

import app.survey.SurveyCardsView
import app.survey.SurveyView

import work.WidgetRendererFactory

/**
 * appModule is kept as a property because injectMembers reads its renleraBuilder; the other three
 * modules are used only while initialize runs and are not stored.
 */
internal class AppComponent(
  val appModule: RenleraModule,
  serviceModule: ServiceModule,
  dataModule: DataModule,
  appModule0: AppModule
) {
  /**
   * Memoized, so CommandProcessorFactory and anything that reaches this provider share one
   * CommandQueue per component.
   */
  lateinit var storeProvider: Provider<CommandQueue>

  /**
   * Memoized SessionStore built from appModule, passed to many factories below, which all see the
   * same instance.
   */
  lateinit var repositoryProvider: Provider<SessionStore>

  /**
   * Memoized SdkStateStore from dataModule; the targeting, session, initializer and
   * lifecycle-callback bindings all share it.
   */
  lateinit var repositoryProvider2: Provider<SdkStateStore>

  /**
   * Not wrapped in DoubleCheck, so this component does not memoize the Moshi it supplies; each
   * consumer's get() asks the factory again.
   */
  lateinit var moshiProvider: MoshiFactory

  /**
   * Turns moshiProvider into a MoshiConverterFactory on each get(); only RetrofitFactory consumes
   * it.
   */
  lateinit var retrofitProvider: MoshiConverterFactoryFactory

  /**
   * Supplies the Android Context: RenleraDatabaseFactory takes it as a Provider<Context>, and the
   * shared-preferences and device-info factories are built from it too.
   */
  lateinit var networkProvider: ContextFactory

  /**
   * ClockFactory over dataModule, shared by storage, the live survey client, the lifecycle tracker
   * and three of the targeting rule factories.
   */
  lateinit var contextProvider: ClockFactory

  /**
   * Memoized TimestampStore backed by SharedPreferencesStorageFactory, which combines the
   * preferences, contextProvider and Moshi.
   */
  lateinit var databaseProvider: Provider<TimestampStore>

  /**
   * Used only to build the CacheRefreshScheduler.
   */
  lateinit var dispatcherProvider: DispatcherModule

  /**
   * Once its target is set, get() returns the single memoized CommandProcessor; settingsProvider,
   * the visitor-command and command-holder factories, SurveyScreenModelFactory and injectMembers
   * all read through it.
   */
  lateinit var delegateProvider: DelegateFactory<CommandProcessor>

  lateinit var settingsProvider: CommandInteractorHolderFactory

  /**
   * Memoized CacheRefreshScheduler; SurveyLifecycleCallbacksFactory receives this same provider.
   */
  lateinit var clientProvider: Provider<CacheRefreshScheduler>

  /**
   * Unscoped; WebSocketClientFactory and CommandProcessorFactory each receive it.
   */
  lateinit var httpClientProvider: HttpClientFactory

  /**
   * Unscoped; each *ApiFactory wrapper built here receives it, as do the live survey client,
   * targeting, tracking and interceptor factories.
   */
  lateinit var localeProvider: SentryLoggerFactory

  /**
   * Memoized, so every view passed to injectMembers gets the same LiveSurveyController.
   */
  lateinit var liveSurveyProvider: Provider<LiveSurveyController>

  /**
   * Memoized Display shared by the widget renderer and the injected views.
   */
  lateinit var displayProvider: Provider<Display>

  /**
   * Unscoped; built from appModule and DeviceInfoProviderFactory, and read by the repositories,
   * the session and version config factories, and two targeting rules.
   */
  lateinit var tokenProvider: DeviceConfigurationRepositoryFactory

  lateinit var analyticsDelegate: DelegateFactory<SurveyLifecycleCallbacks>

  /**
   * Unscoped WidgetRendererFactory; injectMembers passes this factory itself, not an instance, so
   * each consumer's get() builds a fresh renderer.
   */
  lateinit var httpProvider: WidgetRendererFactory

  /**
   * Unscoped; it reads analyticsDelegate and feeds KillSwitchInterceptorFactory, so building the
   * Retrofit instance reaches the SurveyLifecycleCallbacks delegate, which must already be set by
   * then.
   */
  lateinit var uploadProvider: RenleraLifecycleTrackerFactory

  /**
   * Memoized Retrofit; every *ServiceFactory creates its service interface from this one instance,
   * so they share its interceptors and converter.
   */
  lateinit var apiProvider: Provider<Retrofit>

  /**
   * ChannelRepositoryFactory exposes the channel repository under the SurveyLookup type.
   */
  lateinit var surveyLookupProvider: ChannelRepositoryFactory

  lateinit var renleraLoggerProvider: RenleraLoggerFactory

  lateinit var eventProvider: Provider<RenleraDatabase>

  /**
   * Reads through eventProvider, so AppConfigRepository_Factory and
   * TrackingEventRepository_Factory get DAOs from the same database.
   */
  lateinit var appStateProvider: CustomScreenDaoFactory

  lateinit var userProvider: AppConfigRepositoryFactory

  lateinit var identityServiceProvider: IdentityRepositoryFactory

  lateinit var sessionServiceProvider: VisitorPropertyRepositoryFactory

  /**
   * Unscoped; IdentityManagerFactory, DebugReporterFactory and CommandProcessorFactory each get a
   * new TargetCheckManager per get().
   */
  lateinit var surveyProvider: TargetCheckManagerFactory

  init {
    // Runs in the constructor, so every lateinit field is assigned before any caller can touch the
    // component.
    this.initialize(appModule, serviceModule, dataModule, appModule0)
  }

  /**
   * Each factory is built only from providers assigned above it, with the placeholders standing in
   * for later bindings. Nothing here calls get(), so no SDK object is created until something asks
   * a provider for one.
   */
  fun initialize(
    appModule: RenleraModule,
    serviceModule: ServiceModule,
    dataModule: DataModule,
    appModule0: AppModule
  ) {
    // CommandQueueFactory has no dependencies, so its shared INSTANCE is wrapped directly and
    // DoubleCheck memoizes the one queue it produces.
    this.storeProvider = DoubleCheck.provider(CommandQueueFactory.InstanceHolder.INSTANCE)
    this.repositoryProvider = DoubleCheck.provider(CacheRepositoryFactory(appModule))
    this.repositoryProvider2 = DoubleCheck.provider(SdkStateModule_SdkStateFactory(dataModule))
    this.moshiProvider = MoshiFactory(serviceModule)
    this.retrofitProvider = MoshiConverterFactoryFactory(serviceModule, moshiProvider)
    this.networkProvider = ContextFactory(appModule)
    // Local factories like this are not stored; they stay reachable only through the providers
    // that capture them.
    val sharedPreferencesFactory = SharedPreferencesFactory(appModule, networkProvider)
    this.contextProvider = ClockFactory(dataModule)
    val dataStoreModule = SharedPreferencesStorageFactory(sharedPreferencesFactory, contextProvider, moshiProvider)
    this.databaseProvider =
      DoubleCheck.provider(DataStoreRepositoryFactory(appModule, dataStoreModule))
    this.dispatcherProvider = DispatcherModule(dataModule)
    // Delegate factories let cyclic bindings be wired before their targets exist;
    // the targets are set further down.
    this.delegateProvider = DelegateFactory()
    // Until its delegate is set at the end of initialize, calling get() on delegateProvider throws
    // IllegalStateException.
    this.settingsProvider = CommandInteractorHolderFactory(delegateProvider)
    val trackingDelegate = VisitorCommandInteractorFactory(delegateProvider)
    // Can be built now because DelegateFactory needs its target only on get(), and
    // settingsProvider and trackingDelegate hold delegateProvider without calling it.
    this.clientProvider =
      DoubleCheck.provider(
        CacheRefreshSchedulerFactory(
          dispatcherProvider,
          settingsProvider,
          trackingDelegate,
          repositoryProvider2
        )
      )
    this.httpClientProvider = HttpClientFactory(appModule)
    this.localeProvider =
      SentryLoggerFactory(appModule, repositoryProvider, databaseProvider)
    val webSocketUrlFactory = WebSocketUrlFactory(appModule)
    // Memoized, so LiveSurveyClientFactory works over a single web socket client per component.
    val webSocketClientProvider =
      DoubleCheck.provider(
        WebSocketClientFactory(
          httpClientProvider,
          moshiProvider,
          localeProvider,
          webSocketUrlFactory
        )
      )
    // These four adapter factories each combine serviceModule with the Moshi provider, and each
    // one goes only to LiveSurveyClientFactory.
    val liveResponseMessageQuestionAdapterFactory =
      LiveResponseMessageQuestionAdapterFactory(serviceModule, moshiProvider)
    val liveResponseMessageEndAdapterFactory =
      LiveResponseMessageEndAdapterFactory(serviceModule, moshiProvider)
    val liveResponseMessageAdapterFactory =
      LiveResponseMessageAdapterFactory(serviceModule, moshiProvider)
    val sendLiveAdapterFactory = SendLiveAdapterFactory(serviceModule, moshiProvider)
    // Memoized client that LiveSurveyRepositoryFactory then exposes as the LiveSurveyController;
    // both layers are memoized, so the controller and client are the same object.
    val liveSurveyClientProvider =
      DoubleCheck.provider(
        LiveSurveyClientFactory(
          webSocketClientProvider,
          liveResponseMessageQuestionAdapterFactory,
          liveResponseMessageEndAdapterFactory,
          liveResponseMessageAdapterFactory,
          sendLiveAdapterFactory,
          repositoryProvider,
          contextProvider,
          databaseProvider,
          localeProvider
        )
      )
    this.liveSurveyProvider =
      DoubleCheck.provider(
        LiveSurveyRepositoryFactory(appModule, liveSurveyClientProvider)
      )
    this.displayProvider = DoubleCheck.provider(DisplayFactory(appModule))
    // DeviceInfoProviderFactory reads the Context and feeds only tokenProvider.
    val sessionApiModule = DeviceInfoProviderFactory(networkProvider)
    this.tokenProvider =
      DeviceConfigurationRepositoryFactory(appModule, sessionApiModule)
    // Second cycle: WidgetRendererFactory needs the SurveyLifecycleCallbacks, which reach
    // WidgetRendererFactory again through surveyFactory, surveyModelFactory and
    // surveyInteractorFactory.
    this.analyticsDelegate = DelegateFactory()
    this.httpProvider =
      WidgetRendererFactory(
        networkProvider,
        displayProvider,
        tokenProvider,
        analyticsDelegate
      )
    // injectMembers rebuilds this same SurveyScreenModel by hand from these four dependencies, so
    // their order here must match there.
    val surveyInteractorFactory =
      SurveyScreenModelFactory(liveSurveyProvider, repositoryProvider, delegateProvider, httpProvider)
    val surveyModelFactory = SurveyModelFactory(surveyInteractorFactory)
    val surveyFactory = ReducedSurveyOverlayFactory(surveyModelFactory, repositoryProvider)
    // Sets the SurveyLifecycleCallbacks delegate exactly once; a second setDelegate call throws.
    // From here on, analyticsDelegate.get() returns one memoized instance, as needed by httpProvider
    // and uploadProvider.
    DelegateFactory.setDelegate(
      analyticsDelegate,
      DoubleCheck.provider(
        SurveyLifecycleCallbacksFactory(
          repositoryProvider,
          clientProvider,
          repositoryProvider2,
          surveyFactory,
          settingsProvider,
          localeProvider
        )
      )
    )
    // Must follow the setDelegate call above, because this tracker reads analyticsDelegate and the
    // interceptor below depends on it.
    this.uploadProvider =
      RenleraLifecycleTrackerFactory(
        analyticsDelegate,
        repositoryProvider,
        databaseProvider,
        contextProvider
      )
    val interceptorFactory = KillSwitchInterceptorFactory(uploadProvider, localeProvider)
    // Memoized Retrofit using the Moshi converter, the TimestampStore and the kill-switch
    // interceptor; a null from RetrofitFactory would throw NullPointerException.
    this.apiProvider =
      DoubleCheck.provider(
        RetrofitFactory(
          appModule,
          retrofitProvider,
          databaseProvider,
          interceptorFactory
        )
      )
    // Channel shows the chain that the later API bindings repeat: a *ServiceFactory creates the
    // Retrofit interface, an *ApiFactory wraps it with localeProvider, a repository factory takes
    // the API, and a factory over appModule exposes it under its interface type.
    val channelServiceFactory = ChannelServiceFactory(appModule, apiProvider)
    val channelApiFactory = ChannelApiFactory(channelServiceFactory, localeProvider)
    val channelRepositoryFactory = ChannelRepository_Factory(channelApiFactory)
    this.surveyLookupProvider = ChannelRepositoryFactory(appModule, channelRepositoryFactory)
    this.renleraLoggerProvider = RenleraLoggerFactory(appModule)
    val appConfigServiceFactory = AppConfigServiceFactory(appModule, apiProvider)
    val channelClientApiFactory = ChannelClientApiFactory(appConfigServiceFactory, localeProvider)
    // Memoized, so the database is opened once per component; both DAO factories read through it.
    this.eventProvider = DoubleCheck.provider(RenleraDatabaseFactory(appModule0, networkProvider))
    // Unscoped, but every get() reads the DAO from the one memoized database in eventProvider.
    this.appStateProvider = CustomScreenDaoFactory(appModule0, eventProvider)
    val surveyRepositoryFactory =
      AppConfigRepository_Factory(
        networkProvider,
        channelClientApiFactory,
        repositoryProvider,
        tokenProvider,
        appStateProvider
      )
    this.userProvider =
      AppConfigRepositoryFactory(appModule, surveyRepositoryFactory)
    val identityServiceFactory = IdentityServiceFactory(appModule, apiProvider)
    val respondentApiFactory = RespondentApiFactory(identityServiceFactory, localeProvider)
    val surveyLookupFactory = IdentityRepository_Factory(respondentApiFactory)
    this.identityServiceProvider =
      IdentityRepositoryFactory(appModule, surveyLookupFactory)
    val visitorPropertyServiceFactory =
      VisitorPropertyServiceFactory(appModule, apiProvider)
    val visitorPropertyApiFactory = VisitorPropertyApiFactory(visitorPropertyServiceFactory, localeProvider)
    val surveyCacheFactory = VisitorPropertyRepository_Factory(visitorPropertyApiFactory)
    this.sessionServiceProvider =
      VisitorPropertyRepositoryFactory(appModule, surveyCacheFactory)
    val targetingServiceFactory =
      TargetingServiceFactory(appModule, apiProvider)
    val targetingCheckApiFactory = TargetingCheckApiFactory(targetingServiceFactory, localeProvider)
    val timestampRepositoryFactory = TargetingCheckRepository_Factory(targetingCheckApiFactory)
    val targetingCheckRepositoryFactory =
      TargetingCheckRepositoryFactory(appModule, timestampRepositoryFactory)
    this.surveyProvider =
      TargetCheckManagerFactory(
        repositoryProvider,
        repositoryProvider2,
        surveyLookupProvider,
        databaseProvider,
        targetingCheckRepositoryFactory,
        renleraLoggerProvider
      )
    val sessionServiceFactory = SessionServiceFactory(appModule, apiProvider)
    val responseSessionApiFactory = ResponseSessionApiFactory(sessionServiceFactory, localeProvider)
    // Unlike the simpler chains, the session repository also needs the stores, logger, Moshi and
    // device configuration, so storage and serialization happen next to the API calls.
    val surveyStateFactory =
      ResponseSessionRepositoryFactory(
        responseSessionApiFactory,
        repositoryProvider,
        renleraLoggerProvider,
        moshiProvider,
        tokenProvider,
        databaseProvider,
        repositoryProvider2
      )
    val sessionRepositoryFactory =
      SessionRepositoryFactory(appModule, surveyStateFactory)
    val surveyPresenterFactory =
      StartSurveyInteractorFactory(
        sessionRepositoryFactory,
        liveSurveyProvider,
        repositoryProvider,
        httpProvider,
        databaseProvider,
        localeProvider
      )
    // Memoized, so IdentityManagerFactory, SessionCloserFactory and CommandProcessorFactory share
    // one StartSurveyInteractor.
    val surveyPresenterProvider = DoubleCheck.provider(surveyPresenterFactory)
    val trackingEventServiceFactory =
      TrackingEventServiceFactory(appModule, apiProvider)
    val trackingEventApiFactory = TrackingEventApiFactory(trackingEventServiceFactory, localeProvider)
    // Same database as appStateProvider, so tracking events and custom screens come from one
    // RenleraDatabase.
    val eventDaoFactory = EventDaoFactory(appModule0, eventProvider)
    val stringObjectMapAdapterFactory =
      StringObjectMapAdapterFactory(serviceModule, moshiProvider)
    val mapAdapterFactory = MapAdapterFactory(serviceModule, moshiProvider)
    val surveySessionFactory =
      TrackingEventRepository_Factory(
        trackingEventApiFactory,
        eventDaoFactory,
        appStateProvider,
        stringObjectMapAdapterFactory,
        mapAdapterFactory
      )
    val trackingEventRepositoryFactory =
      TrackingEventRepositoryFactory(appModule, surveySessionFactory)
    // Unscoped; SdkInitializerFactory and CommandProcessorFactory each get their own
    // IdentityManager per get().
    val trackingEventFactory =
      IdentityManagerFactory(
        identityServiceProvider,
        repositoryProvider,
        repositoryProvider2,
        databaseProvider,
        sessionServiceProvider,
        uploadProvider,
        surveyProvider,
        surveyPresenterProvider,
        trackingEventRepositoryFactory,
        localeProvider
      )
    val versionConfigServiceFactory =
      VersionConfigServiceFactory(appModule, apiProvider)
    val versionConfigApiFactory =
      VersionConfigApiFactory(versionConfigServiceFactory, localeProvider)
    val cacheStorageFactory = CacheStorageFactory(repositoryProvider, databaseProvider)
    // This repository also takes apiProvider itself, on top of the wrapped API, so it reaches the
    // shared Retrofit directly.
    val responseRepositoryFactory =
      VersionConfigRepository_Factory(
        versionConfigApiFactory,
        cacheStorageFactory,
        apiProvider,
        tokenProvider
      )
    val versionConfigRepositoryFactory =
      VersionConfigRepositoryFactory(appModule, responseRepositoryFactory)
    // Brings together the stores, channel lookup, app config, identity manager, version config and
    // lifecycle tracker that SDK startup needs; CommandProcessorFactory is its only consumer.
    val sdkInitializerFactory =
      SdkInitializerFactory(
        repositoryProvider,
        repositoryProvider2,
        surveyLookupProvider,
        renleraLoggerProvider,
        userProvider,
        databaseProvider,
        trackingEventFactory,
        versionConfigRepositoryFactory,
        uploadProvider
      )
    val trackingCommandFactory =
      SessionCloserFactory(
        surveyPresenterProvider,
        repositoryProvider,
        uploadProvider,
        repositoryProvider2,
        databaseProvider,
        trackingEventRepositoryFactory
      )
    // CommandHolderFactory feeds targetingRuleFactory, which CommandProcessorFactory needs, which
    // closes the cycle.
    val surveyCommandFactory = CommandHolderFactory(delegateProvider)
    // Three rules take the clock from contextProvider and two take the device configuration from
    // tokenProvider; all five go only into SurveyTargetingEvaluatorFactory.
    val ruleFactory = ClockProviderFactory(contextProvider)
    val checkRuleFactory = ClockSourceFactory(contextProvider)
    val refreshRuleFactory = ConfigMatchRuleFactory(tokenProvider)
    val sessionRuleFactory = DeviceConfigValueRuleFactory(tokenProvider)
    val segmentRuleFactory = ClockSupplierFactory(contextProvider)
    // Reaches delegateProvider through surveyCommandFactory, so using it before the final
    // setDelegate would throw; DebugReporterFactory and CommandProcessorFactory both receive it.
    val targetingRuleFactory =
      SurveyTargetingEvaluatorFactory(
        repositoryProvider2,
        repositoryProvider,
        surveyCommandFactory,
        ruleFactory,
        checkRuleFactory,
        refreshRuleFactory,
        sessionRuleFactory,
        segmentRuleFactory,
        databaseProvider,
        userProvider,
        localeProvider
      )
    // EventTrackerFactory and TrackingSubmitterFactory share trackingEventRepositoryFactory, so
    // both work against the same TrackingEventDao-backed repository type.
    val trackingSenderFactory =
      EventTrackerFactory(
        trackingEventRepositoryFactory,
        databaseProvider,
        localeProvider,
        repositoryProvider
      )
    val trackingQueueFactory =
      TrackingSubmitterFactory(
        repositoryProvider,
        databaseProvider,
        trackingEventRepositoryFactory,
        userProvider
      )
    val groupAssignationServiceFactory =
      GroupAssignationServiceFactory(appModule, apiProvider)
    val respondentGroupApiFactory =
      RespondentGroupApiFactory(groupAssignationServiceFactory, localeProvider)
    val cacheFactory = GroupAssignationRepository_Factory(respondentGroupApiFactory)
    val groupAssignationRepositoryFactory =
      GroupAssignationRepositoryFactory(appModule, cacheFactory)
    // Group assignment follows the same service, API and repository chain as channel, then adds
    // the SessionStore, TimestampStore and localeProvider.
    val trackingRepositoryFactory =
      GroupTrackerFactory(
        groupAssignationRepositoryFactory,
        repositoryProvider,
        databaseProvider,
        localeProvider
      )
    val targetingFactory =
      DebugReporterFactory(
        databaseProvider,
        repositoryProvider,
        tokenProvider,
        repositoryProvider2,
        targetingRuleFactory,
        surveyProvider
      )
    // The only binding that needs the full graph, so it is built last, once every dependency above
    // exists.
    val commandProcessorFactory =
      CommandProcessorFactory(
        storeProvider,
        sdkInitializerFactory,
        trackingCommandFactory,
        surveyPresenterProvider,
        trackingEventFactory,
        targetingRuleFactory,
        surveyProvider,
        trackingSenderFactory,
        trackingQueueFactory,
        trackingRepositoryFactory,
        renleraLoggerProvider,
        localeProvider,
        repositoryProvider,
        targetingFactory,
        httpClientProvider,
        databaseProvider
      )
    // Must stay the final step, since every factory that reaches delegateProvider is built above.
    // From here on, every delegateProvider.get() returns the same memoized CommandProcessor.
    DelegateFactory.setDelegate(
      delegateProvider,
      DoubleCheck.provider(commandProcessorFactory)
    )
  }

  fun injectMembers(renleraCardsView: SurveyCardsView) {
    // A new SurveyModel and SurveyScreenModel are built on each call. The LiveSurveyController,
    // SessionStore and CommandProcessor inside them are memoized, so separately injected views
    // share those but not the model.
    val liveSurveyController =
      SurveyModel(
        SurveyScreenModel(
          liveSurveyProvider.get(),
          repositoryProvider.get(),
          delegateProvider.get(),
          httpProvider
        )
      )
    renleraCardsView.liveSurveyController = liveSurveyController
    renleraCardsView.display = displayProvider.get()
    // context!! throws NullPointerException if renleraBuilder has no context, so views must be
    // injected only after one is set.
    val context = appModule.renleraBuilder.getContext()
    // The logger is created through the static provide method from the current SessionStore and
    // TimestampStore, not through localeProvider; both paths take the same module and stores.
    renleraCardsView.appRating =
      RatingPrompt(Preconditions.checkNotNullFromProvides(context!!),
          SentryLoggerFactory.provideSentryLogger(appModule, repositoryProvider.get(),
              databaseProvider.get())
      )
  }

  /**
   * Same wiring as the SurveyCardsView overload; changes to one must be made in both.
   */
  fun injectMembers(surveyView: SurveyView) {
    // Like the other overload, each call builds a fresh model, so a SurveyView and a
    // SurveyCardsView injected from one component hold different SurveyModel objects.
    val liveSurveyController =
      SurveyModel(
        SurveyScreenModel(
          liveSurveyProvider.get(),
          repositoryProvider.get(),
          delegateProvider.get(),
          httpProvider
        )
      )
    surveyView.liveSurveyController = liveSurveyController
    surveyView.display = displayProvider.get()
    val context = appModule.renleraBuilder.getContext()
    surveyView.appRating =
      RatingPrompt(Preconditions.checkNotNullFromProvides(context!!),
          SentryLoggerFactory.provideSentryLogger(appModule, repositoryProvider.get(),
              databaseProvider.get())
      )
  }
}
