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
public final class SessionStoreFactory implements Factory<SurveyLifecycleCallbacks> {
  public final Provider<SessionStore> surveyStoreProvider;

  public final Provider<CacheRefreshScheduler> sdkConfigProvider;

  public final Provider<SdkStateStore> storageProvider;

  public final Provider<SurveyOverlayHelper> timestampProvider;

  public final Provider<ReducedSurveyOverlay> eventProvider;

  public final Provider<CommandInteractorHolder> clockProvider;

  public final Provider<SentryLogger> listenerProvider;

  /**
   * Six providers are injected; the seventh, the timestamp source, is not a parameter.
   */
  public SessionStoreFactory(Provider<SessionStore> surveyStoreProvider,
      Provider<CacheRefreshScheduler> sdkConfigProvider,
      Provider<SdkStateStore> storageProvider,
      Provider<ReducedSurveyOverlay> eventProvider,
      Provider<CommandInteractorHolder> clockProvider,
      Provider<SentryLogger> listenerProvider) {
    this.surveyStoreProvider = surveyStoreProvider;
    this.sdkConfigProvider = sdkConfigProvider;
    this.storageProvider = storageProvider;
    // The timestamp source has no dependencies, so its shared factory instance is used.
    this.timestampProvider = TimestampSourceFactory.InstanceHolder.INSTANCE;
    this.eventProvider = eventProvider;
    this.clockProvider = clockProvider;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public final SurveyLifecycleCallbacks get() {
    // clockProvider is passed unresolved, so the callbacks object decides when to obtain a
    // CommandInteractorHolder. Every other dependency is resolved here, on each get() call.
    return new SurveyLifecycleCallbacks(surveyStoreProvider.get(), sdkConfigProvider.get(), storageProvider.get(), timestampProvider.get(), eventProvider.get(), clockProvider, listenerProvider.get());
  }
}
