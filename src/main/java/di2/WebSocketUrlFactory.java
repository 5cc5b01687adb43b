package di2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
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
    // Fixed endpoint; the module plays no part in the value.
    return Preconditions.checkNotNullFromProvides("wss://realtime.example/ws");
  }
}
