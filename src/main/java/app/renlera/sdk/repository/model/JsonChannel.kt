/*
 * Describes a channel by optional id, type, quota and settings, plus a required map from keys to
 * target lists.
 */
package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JsonChannel constructor(
  val id: String?,
  val type: String?,
  val targeting: Map<String, List<JsonTarget>>,
  val quota: JsonQuota?,
  val settings: JsonSettings?,
)
