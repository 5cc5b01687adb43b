/*
 * Carries one optional flag, global_kill_switch, which is null when the key is absent or null.
 */
package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JsonCapabilities constructor(
  @Json(name = "global_kill_switch")
  val globalKillSwitch: Boolean?,
)
