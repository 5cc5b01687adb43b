/*
 * Opens the SharedPreferences file named RENLERA_PREFS_FILE in private mode, using the Context
 * supplied by ContextFactory on each get call.
 */
package di2

import android.content.Context
import android.content.SharedPreferences
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class SharedPreferencesFactory(
    private val module: RenleraModule,
    contextFactory: ContextFactory
) : Factory<SharedPreferences> {
    /**
     * ContextFactory is stored as a Provider<Context>, so it must implement that interface, and
     * get asks it for a Context on each call.
     */
    private val contextProvider: Provider<Context> = contextFactory

    override fun get(): SharedPreferences {
        val context = contextProvider.get()
        // Android returns the same SharedPreferences object for a given file name within one
        // process. MODE_PRIVATE limits access to this app's user ID.
        val sharedPreferences =
            context.getSharedPreferences("RENLERA_PREFS_FILE",Context.MODE_PRIVATE)
        return Preconditions.checkNotNullFromProvides(sharedPreferences)
    }
}
