package di2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import app.renlera.sdk.BackendHost;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class WebSocketUrlFactory implements Factory<String> {
  public final RenleraModule module;

  public WebSocketUrlFactory(RenleraModule module) {
    this.module = module;
  }

  @Override
  public final String get() {
    // Fixed endpoint unless the backend setting names another host; the module plays no part.
    return Preconditions.checkNotNullFromProvides(BackendHost.url("wss://realtime.example/ws"));
  }
}
