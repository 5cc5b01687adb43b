/*
 * Queues a tracking event and starts processing it. A "screen" event first updates the current
 * screen and queues a targeting check. properties may be null and is passed through unchanged.
 */
package tracking

import commands.model.EventCommand
import commands.model.TargetingCommand

internal fun queueTrackingEvent(
    trackingDependencies: TrackingDependencies,
    type: String,
    name: String,
    properties: HashMap<String, Any?>?
) {
    // Only "screen" events store the name through setCurrentScreen and queue a targeting Evaluate
    // ahead of the event.
    if (type == "screen") {
        trackingDependencies.targetCacheRepository.setCurrentScreen(name)
        trackingDependencies.targetingCommandInteractorProvider.get().commandInteractor.cmdQueue.enqueue(TargetingCommand.CheckTarget)
    }

    trackingDependencies.trackingEventCommandInteractor.apply {
        commandInteractor.cmdQueue.enqueue(
            EventCommand.TrackEventCommand(
                name = name,
                type = type,
                properties = properties,
            )
        )
        // Processing starts only after the enqueue, so the event command is already queued when it
        // begins.
        commandInteractor.startQueueProcessing()
    }
}
