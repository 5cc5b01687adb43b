/*
 * Callable action that submits a ResetCommand to the close controller's command processor.
 */
package close

import commands.model.SdkCommand

class CloseSdkAction(private val parent: CloseController) {
    operator fun invoke() {
        parent.closeCommandInteractor.commandInteractor.submitCommand(SdkCommand.ResetCommand())
    }
}
