package tracking

import commands.model.EventCommand

/**
 * Queues an active ScreenCommand carrying data, then starts execution so the queue gets processed.
 */
internal fun trackEventCoroutine(
    trackingDependencies: TrackingDependencies,
    name: String,
    pageId: String?,
    data: HashMap<String, Any?>?
) {
    trackingDependencies.trackingEventCommandInteractor.apply {
        commandInteractor.cmdQueue.enqueue(
            EventCommand.ScreenCommand(
                isScreen = true,
                label = pageId,
                name = name,
                properties = data,
            )
        )
        commandInteractor.startQueueProcessing()
    }
}
