package app.debug.report;

import w0.SdkConfig;
import w0.SdkStateStore;
import app.store.SessionStore;
import app.store.TimestampStore;
import app.targeting.SurveyTargetingEvaluator;
import app.targeting.TargetCheckManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TargetingFactory implements Factory<DebugReporter> {
  /**
   * Go by each type parameter, not the field name: storageProvider supplies SdkConfig,
   * configProvider SdkStateStore, clockProvider SurveyTargetingEvaluator.
   */
  public final Provider<TimestampStore> timeStoreProvider;

  public final Provider<SessionStore> sessionProvider;

  public final Provider<SdkConfig> storageProvider;

  public final Provider<SdkStateStore> configProvider;

  public final Provider<SurveyTargetingEvaluator> clockProvider;

  public final Provider<TargetCheckManager> dispatcherProvider;

  public TargetingFactory(Provider<TimestampStore> timeStoreProvider,
      Provider<SessionStore> sessionProvider, Provider<SdkConfig> storageProvider,
      Provider<SdkStateStore> configProvider,
      Provider<SurveyTargetingEvaluator> clockProvider,
      Provider<TargetCheckManager> dispatcherProvider) {
    this.timeStoreProvider = timeStoreProvider;
    this.sessionProvider = sessionProvider;
    this.storageProvider = storageProvider;
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public final DebugReporter get() {
    // Unscoped: all six dependencies are resolved on every call, and each call yields a new
    // DebugReporter.
    return new DebugReporter(timeStoreProvider.get(), sessionProvider.get(), storageProvider.get(), configProvider.get(), clockProvider.get(), dispatcherProvider.get());
  }
}
