/*
 * Starts SDK initialization: inside the coordinator's scope it stores the config's channel id,
 * enqueues an InitCommand carrying the whole config, then starts processing the queue.
 */
package app.init

import app.renlera.sdk.init.model.InitConfig
import commands.model.SdkCommand

internal class SendInitCommand(
    private val holder: CommandInteractorHolder,
    private val initConfig: InitConfig,
) {
    operator fun invoke() {
        holder.commandInteractor.run {
            cacheRepository.setChannelId(initConfig.channelId)
            commandInteractor.cmdQueue.enqueue(SdkCommand.InitCommand(initConfig))
            commandInteractor.startQueueProcessing()
        }
    }
}
