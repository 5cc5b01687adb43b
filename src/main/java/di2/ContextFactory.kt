package di2

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class ContextFactory(
  public val module: RenleraModule,
) : Factory<Context> {
  /**
   * The !! throws if the builder has no context yet, before the null check runs.
   */
  public override fun `get`(): Context = Preconditions.checkNotNullFromProvides(module.renleraBuilder.getContext()!!)
}
