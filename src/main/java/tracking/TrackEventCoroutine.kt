package tracking

import events.TrackingCommand

/**
 * Queues an active ScreenCommand carrying data, then starts execution so the queue gets processed.
 */
internal fun trackEventCoroutine(
    trackingDependencies: TrackingDependencies,
    name: String,
    pageId: String,
    data: HashMap<String, Any>
) {
    trackingDependencies.trackingEventCommandInteractor.apply {
        commandInteractor.commandQueue.enqueue(
            TrackingCommand.ScreenCommand(
                active = true,
                pageId = pageId,
                name = name,
                data = data,
            )
        )
        commandInteractor.startCommandExecution()
    }
}
