/*
 * Receives a command processor and session store by injection and exposes both, adding no
 * behavior.
 */
package setup

import commands.CommandProcessor
import javax.inject.Inject
import app.store.SessionStore

internal class CommandCacheCoordinator @Inject constructor(
    val commandInteractor: CommandProcessor,
    val cacheRepository: SessionStore,
) {

}
