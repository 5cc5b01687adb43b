package tracking

import commands.model.EventCommand

/**
 * Same as trackEventCoroutine, but the screen command is inactive and carries no data.
 */
internal fun trackSimpleEventCoroutine(
    trackingDependencies: TrackingDependencies,
    name: String,
    pageId: String?
) {
    trackingDependencies.trackingEventCommandInteractor.apply {
        commandInteractor.cmdQueue.enqueue(
            EventCommand.ScreenCommand(
                isScreen = false,
                label = pageId,
                name = name,
                properties = null,
            )
        )
        commandInteractor.startQueueProcessing()
    }
}
