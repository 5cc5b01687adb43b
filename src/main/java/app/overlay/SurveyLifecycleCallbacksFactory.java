package app.overlay;

import logging.SentryLogger;
import refresh.CacheRefreshScheduler;
import w0.SdkStateStore;
import app.store.SessionStore;
import app.targeting.CommandInteractorHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope: the component keeps the first SurveyLifecycleCallbacks built and reuses it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SurveyLifecycleCallbacksFactory implements Factory<SurveyLifecycleCallbacks> {
  public final Provider<SessionStore> surveyStoreProvider;

  public final Provider<CacheRefreshScheduler> refreshSchedulerProvider;

  public final Provider<SdkStateStore> sdkStateStoreProvider;

  public final Provider<SurveyOverlayHelper> overlayHelperProvider;

  public final Provider<ReducedSurveyOverlay> reducedOverlayProvider;

  public final Provider<CommandInteractorHolder> commandInteractorHolderProvider;

  public final Provider<SentryLogger> loggerProvider;

  /**
   * Six providers are injected; the seventh, the overlay helper, is not a parameter.
   */
  public SurveyLifecycleCallbacksFactory(Provider<SessionStore> surveyStoreProvider,
      Provider<CacheRefreshScheduler> refreshSchedulerProvider,
      Provider<SdkStateStore> sdkStateStoreProvider,
      Provider<ReducedSurveyOverlay> reducedOverlayProvider,
      Provider<CommandInteractorHolder> commandInteractorHolderProvider,
      Provider<SentryLogger> loggerProvider) {
    this.surveyStoreProvider = surveyStoreProvider;
    this.refreshSchedulerProvider = refreshSchedulerProvider;
    this.sdkStateStoreProvider = sdkStateStoreProvider;
    // The overlay helper has no dependencies, so its shared factory instance is used.
    this.overlayHelperProvider = SurveyOverlayHelperFactory.InstanceHolder.INSTANCE;
    this.reducedOverlayProvider = reducedOverlayProvider;
    this.commandInteractorHolderProvider = commandInteractorHolderProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public final SurveyLifecycleCallbacks get() {
    // commandInteractorHolderProvider is passed unresolved, so the callbacks object decides when
    // to obtain a CommandInteractorHolder. Every other dependency is resolved here, on each get()
    // call.
    return new SurveyLifecycleCallbacks(surveyStoreProvider.get(), refreshSchedulerProvider.get(), sdkStateStoreProvider.get(), overlayHelperProvider.get(), reducedOverlayProvider.get(), commandInteractorHolderProvider, loggerProvider.get());
  }
}
