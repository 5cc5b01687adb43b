package di2;

import app.log.RenleraLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RenleraLoggerFactory implements Factory<RenleraLogger> {
  public final RenleraModule module;

  public RenleraLoggerFactory(RenleraModule module) {
    this.module = module;
  }

  @Override
  public final RenleraLogger get() {
    RenleraModule module = this.module;
    // Builds a new RenleraLogger from the module's builder on every call; checkNotNullFromProvides
    // throws on a null result.
    return Preconditions.checkNotNullFromProvides(new RenleraLogger(module.getRenleraBuilder()));
  }
}
