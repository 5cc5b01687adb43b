package app.renlera.sdk.repository.datasource

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Describes the SDK and the device in a response session request.
 */
@Keep
@JsonClass(generateAdapter = true)
data class JsonResponseSessionDevice(
  val sdk: String,
  val channel: String,
  @Json(name = "channel_id")
  val channelId: String,
  val platform: String,
  @Json(name = "platform_version")
  val platformVersion: String,
  @Json(name = "sdk_version")
  val sdkVersion: String,
  val language: String,
  @Json(name = "user_id")
  val userId: String,
)
