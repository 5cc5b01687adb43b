package tracking

import commands.model.EventCommand
import commands.model.EventType

internal fun trackTypedEventCoroutine(
    trackingDependencies: TrackingDependencies,
    type: String,
    pageId: String,
    data: HashMap<String, Any?>?
) {
    // Only "screen" events store pageId through setCurrentScreen and queue a targeting Evaluate ahead of
    // the event.
    if (type == "screen") {
        trackingDependencies.targetCacheRepository.setCurrentScreen(pageId)
        trackingDependencies.targetingCommandInteractorProvider.get().commandInteractor.cmdQueue.enqueue(EventType.CheckTarget)
    }

    trackingDependencies.trackingEventCommandInteractor.apply {
        // The tracked event's name is pageId.
        commandInteractor.cmdQueue.enqueue(
            EventCommand.TrackEventCommand(
                name = pageId,
                type = type,
                properties = data,
            )
        )
        commandInteractor.startQueueProcessing()
    }
}
