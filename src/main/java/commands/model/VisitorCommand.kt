/*
 * Sealed visitor commands to identify a visitor with optional properties, update the visitor's
 * properties, or clear the visitor.
 */
package commands.model

import java.util.HashMap

sealed class VisitorCommand : Command() {
    class IdentifyCommand(val uniqueVisitorId: String, val properties: HashMap<String, Any?>?) : VisitorCommand()
    class UpdateVisitorCommand(val visitorProperties: HashMap<String, Any?>) : VisitorCommand()
    object ClearVisitorCommand : VisitorCommand()
}
