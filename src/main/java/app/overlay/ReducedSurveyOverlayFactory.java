/*
 * Dagger-generated factory that builds a new ReducedSurveyOverlay on each get call from its two
 * injected providers.
 */
package app.overlay;

import app.store.SessionStore;
import survey.LiveSurveyController;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is set in ScopeMetadata, so Dagger does not cache the result. Every injection runs get
 * again, which also asks sessionProvider for a store at that moment.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReducedSurveyOverlayFactory implements Factory<ReducedSurveyOverlay> {
  public final Provider<LiveSurveyController> liveSurveyControllerProvider;

  public final Provider<SessionStore> sessionProvider;

  public ReducedSurveyOverlayFactory(Provider<LiveSurveyController> liveSurveyControllerProvider,
      Provider<SessionStore> sessionProvider) {
    this.liveSurveyControllerProvider = liveSurveyControllerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public final ReducedSurveyOverlay get() {
    // liveSurveyControllerProvider is passed as a Provider so the overlay obtains the controller
    // later; the session store is resolved now.
    return new ReducedSurveyOverlay(liveSurveyControllerProvider, sessionProvider.get());
  }
}
