/*
 * Groups an endpoint string with three immutable Long timing values.
 */
package app.renlera.sdk.init.model

data class Config(
    val rpcEndpoint : String,
    val localTargetingRefreshTime : Long,
    val remoteTargetingRefreshTime : Long,
    val eventSubmissionTime : Long
)
