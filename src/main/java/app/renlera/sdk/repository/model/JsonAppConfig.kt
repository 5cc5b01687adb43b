/*
 * Holds the app version, SDK version, platform and registered screen names, all required and
 * mapped to snake_case JSON keys.
 */
package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JsonAppConfig constructor(
  @Json(name = "app_version")
  val appVersion: String,
  @Json(name = "sdk_version")
  val sdkVersion: String,
  val platform: String,
  @Json(name = "registered_screens")
  val registeredScreens: List<String>,
)
