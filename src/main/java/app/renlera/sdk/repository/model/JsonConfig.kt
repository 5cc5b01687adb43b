package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The three times are in seconds. All four fields are required.
 */
@JsonClass(generateAdapter = true)
@Keep
data class JsonConfig(
    @Json(name = "rpc_endpoint") val rpcEndpoint: String,
    @Json(name = "local_targeting_refresh_time") val localTargetingRefreshTime: Long,
    @Json(name = "remote_targeting_refresh_time") val remoteTargetingRefreshTime: Long,
    @Json(name = "event_submission_time") val eventSubmissionTime: Long,
)
