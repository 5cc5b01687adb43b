/*
 * Converts a parsed JSON version config into the init model. Version and config fields are copied
 * one to one, and a null global kill switch becomes false.
 */
package mapper

import app.renlera.sdk.init.model.Capabilities
import app.renlera.sdk.init.model.Config
import app.renlera.sdk.init.model.VersionConfig
import app.renlera.sdk.repository.model.JsonVersionConfig

fun JsonVersionConfig.toVersionConfig(): VersionConfig = VersionConfig(
    version = this.version,
    capabilities = Capabilities(globalKillSwitch = this.capabilities.globalKillSwitch ?: false),
    config = Config(
        rpcEndpoint = this.config.rpcEndpoint,
        localTargetingRefreshTime = this.config.localTargetingRefreshTime,
        remoteTargetingRefreshTime = this.config.remoteTargetingRefreshTime,
        eventSubmissionTime = this.config.eventSubmissionTime
    )
)
