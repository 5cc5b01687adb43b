/*
 * Accepts a property map with at most 1000 entries when each non-null value is a string, number,
 * boolean or Date; a null map is also accepted.
 */
package validation

import java.util.Date
import java.util.HashMap

object PropertiesValidator {

    fun isValidProperties(properties: HashMap<String, Any?>?): Boolean {
        if ((properties?.size ?: 0) > 1000) {
            return false
        }

        properties?.forEach { (_, property) ->
            if (property == null) {
                // A null value is skipped and never causes rejection.
                return@forEach
            } else if (property !is String && property !is Number && property !is Short && property !is Int && property !is Long && property !is Float && property !is Double && property !is Boolean && property !is Date) {
                return false
            }
        }

        return true
    }
}
