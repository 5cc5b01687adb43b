/*
 * Injectable holder that exposes a threetenbp Clock within the module.
 */
package targeting

import javax.inject.Inject
import org.threeten.bp.Clock

internal class ClockSupplier @Inject constructor(
    internal val clock: Clock
)
