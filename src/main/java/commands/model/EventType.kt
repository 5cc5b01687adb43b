package commands.model

/**
 * Targeting commands: check the stored rules locally, refresh the server-side rule results, or
 * refresh the channel's targeting.
 */
sealed class EventType : Command() {
    object CheckTarget : EventType()
    object RefreshTargetCheck : EventType()
    object RefreshTarget : EventType()

    companion object {
        // The name the activity lifecycle callbacks use for the check on each resumed activity.
        val appResumed = CheckTarget
    }
}
