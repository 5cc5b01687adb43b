package tracking

import commands.model.EventCommand

/**
 * Same as queueAssignGroup, but the command unassigns the group and carries no properties.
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
