/*
 * Sealed SDK commands, one carrying an InitConfig and one for reset.
 */
package commands.model

import app.renlera.sdk.init.model.InitConfig

sealed class SdkCommand : Command() {
    class InitCommand(val config: InitConfig) : SdkCommand()
    class ResetCommand : SdkCommand()
}
