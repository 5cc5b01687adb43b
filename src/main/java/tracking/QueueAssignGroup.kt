package tracking

import commands.model.EventCommand

/**
 * Queues a group assignment with its properties, then starts execution so the queue gets processed.
 */
internal fun queueAssignGroup(
    trackingDependencies: TrackingDependencies,
    name: String,
    type: String?,
    properties: HashMap<String, Any?>?
) {
    trackingDependencies.trackingEventCommandInteractor.apply {
        commandInteractor.cmdQueue.enqueue(
            EventCommand.AssignGroupCommand(
                assign = true,
                type = type,
                name = name,
                properties = properties,
            )
        )
        commandInteractor.startQueueProcessing()
    }
}
