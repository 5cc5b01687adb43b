/*
 * Dagger module class with no provider methods or bindings.
 */
package di2;

import dagger.Module;

@Module
public final class AppModule {
}
