package commands.model

import java.util.HashMap

/**
 * Event commands for tracking, flushing, and screens, where a screen's label may be null.
 */
sealed class EventCommand : Command() {
    class TrackEventCommand(val name: String, val type: String, val properties: HashMap<String, Any?>?) : EventCommand()
    object FlushEventsCommand : EventCommand()
    class ScreenCommand(val isScreen: Boolean, val label: String?, val name: String, val properties: HashMap<String, Any?>?) : EventCommand()
}
