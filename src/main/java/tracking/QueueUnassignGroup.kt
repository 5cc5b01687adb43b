package tracking

import commands.model.EventCommand

/**
 * Same as trackEventCoroutine, but the screen command is inactive and carries no data.
 */
internal fun queueUnassignGroup(
    trackingDependencies: TrackingDependencies,
    name: String,
    type: String?
) {
    trackingDependencies.trackingEventCommandInteractor.apply {
        commandInteractor.cmdQueue.enqueue(
            EventCommand.AssignGroupCommand(
                assign = false,
                type = type,
                name = name,
                properties = null,
            )
        )
        commandInteractor.startQueueProcessing()
    }
}
