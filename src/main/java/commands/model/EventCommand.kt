package commands.model

import java.util.HashMap

/**
 * Event commands for tracking, flushing, and group assignment, where a group's type may be null.
 */
sealed class EventCommand : Command() {
    class TrackEventCommand(val name: String, val type: String, val properties: HashMap<String, Any?>?) : EventCommand()
    object FlushEventsCommand : EventCommand()
    class AssignGroupCommand(val assign: Boolean, val type: String?, val name: String, val properties: HashMap<String, Any?>?) : EventCommand()
}
