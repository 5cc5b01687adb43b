/*
 * Passes any multiple target unconditionally, ignoring value; other Target kinds throw
 * ClassCastException.
 */
package targeting

import app.model2.Target
import app.model.TriggerMode
import javax.inject.Inject

class AlwaysPassRule @Inject constructor() {

    fun evaluate(target: Target, value: Any?): TriggerMode {
        target as Target.MultipleTarget
        return TriggerMode.PASSING
    }
}
