package tracking

import events.TrackingCommand

/**
 * Same as trackEventCoroutine, but the screen command is inactive and carries no data.
 */
internal fun trackSimpleEventCoroutine(
    trackingDependencies: TrackingDependencies,
    name: String,
    pageId: String
) {
    trackingDependencies.trackingEventCommandInteractor.apply {
        commandInteractor.commandQueue.enqueue(
            TrackingCommand.ScreenCommand(
                active = false,
                pageId = pageId,
                name = name,
                data = null,
            )
        )
        commandInteractor.startCommandExecution()
    }
}
