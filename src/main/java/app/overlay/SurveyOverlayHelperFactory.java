package app.overlay;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unscoped and without dependencies, so one shared factory instance serves every caller.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SurveyOverlayHelperFactory implements Factory<SurveyOverlayHelper> {
  @Override
  public SurveyOverlayHelper get() {
    return new SurveyOverlayHelper();
  }

  static final class InstanceHolder {
    static final SurveyOverlayHelperFactory INSTANCE = new SurveyOverlayHelperFactory();
  }
}
