package di2

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import app.repository.VisitorPropertyRepository
import storage.VisitorPropertySender

/**
 * Throws if the provider yields null, so an injected VisitorPropertySender is never null; each call asks the
 * provider again.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class VisitorPropertyRepositoryFactory(
  public val module: RenleraModule,
  public val provider: Provider<VisitorPropertyRepository>,
) : Factory<VisitorPropertySender> {
  public override fun `get`(): VisitorPropertySender {
    val instance = provider.get()
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
