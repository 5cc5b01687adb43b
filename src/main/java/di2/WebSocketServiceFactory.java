package di2;

import app.log.SdkLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WebSocketServiceFactory implements Factory<SdkLogger> {
  public final SdkModule module;

  public WebSocketServiceFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public final SdkLogger get() {
    SdkModule module = this.module;
    // Builds a new SdkLogger from the module's context on every call; checkNotNullFromProvides
    // throws on a null result.
    return Preconditions.checkNotNullFromProvides(new SdkLogger(module.context));
  }
}
