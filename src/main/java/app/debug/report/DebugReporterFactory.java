/*
 * Dagger factory for DebugReporter that holds six providers, for the timestamp store, session
 * store, SDK config, SDK state store, targeting evaluator and target-check manager, and hands
 * their instances to the DebugReporter constructor in that order.
 */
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
public final class DebugReporterFactory implements Factory<DebugReporter> {
  public final Provider<TimestampStore> timeStoreProvider;

  public final Provider<SessionStore> sessionProvider;

  public final Provider<SdkConfig> sdkConfigProvider;

  public final Provider<SdkStateStore> sdkStateStoreProvider;

  public final Provider<SurveyTargetingEvaluator> targetingEvaluatorProvider;

  public final Provider<TargetCheckManager> targetCheckManagerProvider;

  /**
   * Providers are only stored here, not called, so building the factory creates no dependency; a
   * provider that fails shows up only when get() runs.
   */
  public DebugReporterFactory(Provider<TimestampStore> timeStoreProvider,
      Provider<SessionStore> sessionProvider, Provider<SdkConfig> sdkConfigProvider,
      Provider<SdkStateStore> sdkStateStoreProvider,
      Provider<SurveyTargetingEvaluator> targetingEvaluatorProvider,
      Provider<TargetCheckManager> targetCheckManagerProvider) {
    this.timeStoreProvider = timeStoreProvider;
    this.sessionProvider = sessionProvider;
    this.sdkConfigProvider = sdkConfigProvider;
    this.sdkStateStoreProvider = sdkStateStoreProvider;
    this.targetingEvaluatorProvider = targetingEvaluatorProvider;
    this.targetCheckManagerProvider = targetCheckManagerProvider;
  }

  @Override
  public final DebugReporter get() {
    // Unscoped: all six dependencies are resolved on every call, and each call yields a new
    // DebugReporter.
    return new DebugReporter(timeStoreProvider.get(), sessionProvider.get(), sdkConfigProvider.get(), sdkStateStoreProvider.get(), targetingEvaluatorProvider.get(), targetCheckManagerProvider.get());
  }
}
