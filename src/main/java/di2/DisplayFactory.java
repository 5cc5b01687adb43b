/*
 * Dagger-generated factory that supplies the Display binding by creating a
 * WidgetDisplayController.
 */
package di2;

import widget2.Display;
import widget2.WidgetDisplayController;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope lets the component keep one shared instance, while get itself creates a new
 * controller on each call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DisplayFactory implements Factory<Display> {
  public final RenleraModule module;

  public DisplayFactory(RenleraModule module) {
    this.module = module;
  }

  @Override
  public final Display get() {
    return Preconditions.checkNotNullFromProvides(new WidgetDisplayController());
  }
}
