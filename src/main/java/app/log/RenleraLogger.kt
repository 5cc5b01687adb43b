/*
 * Forwards log text to the builder's onLog callback, posted on the main dispatcher so it always
 * runs on the main thread.
 */
package app.log

import app.renlera.sdk.RenleraBuilder
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RenleraLogger @Inject constructor(
    private val renleraBuilder: RenleraBuilder,
) {
    internal fun log(logText: String) {
        CoroutineScope(Dispatchers.Main).launch {
            renleraBuilder.onLog(logText)
        }
    }
}
