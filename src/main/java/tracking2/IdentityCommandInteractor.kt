/*
 * Holder that exposes the injected command processor to the identity code.
 */
package tracking2

import commands.CommandProcessor
import javax.inject.Inject

class IdentityCommandInteractor @Inject constructor(
    val commandInteractor: CommandProcessor,
)
