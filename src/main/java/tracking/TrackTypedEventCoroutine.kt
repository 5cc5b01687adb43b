package tracking

import events.TargetingCommand
import events.TrackingCommand

internal fun trackTypedEventCoroutine(
    trackingDependencies: TrackingDependencies,
    type: String,
    pageId: String,
    data: HashMap<String, Any>
) {
    // Only "screen" events store pageId through setUserId and queue a targeting Evaluate ahead of
    // the event.
    if (type == "screen") {
        trackingDependencies.targetCacheRepository.setUserId(pageId)
        trackingDependencies.targetingCommandInteractorProvider.get().commandQueue.enqueue(TargetingCommand.Evaluate)
    }

    trackingDependencies.trackingEventCommandInteractor.apply {
        // The tracked event's name is pageId.
        commandInteractor.commandQueue.enqueue(
            TrackingCommand.TrackEventCommand(
                name = pageId,
                type = type,
                data = data,
            )
        )
        commandInteractor.startCommandExecution()
    }
}
