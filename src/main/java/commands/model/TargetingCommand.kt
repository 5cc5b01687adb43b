package commands.model

/**
 * Targeting commands: check the stored rules locally, refresh the server-side rule results, or
 * refresh the channel's targeting.
 */
sealed class TargetingCommand : Command() {
    object CheckTarget : TargetingCommand()
    object RefreshTargetCheck : TargetingCommand()
    object RefreshTarget : TargetingCommand()

    companion object {
        // The name the activity lifecycle callbacks use for the check on each resumed activity.
        val appResumed = CheckTarget
    }
}
