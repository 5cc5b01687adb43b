package app.renlera.sdk.repository.datasource

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime

/**
 * One tracked event as sent to the backend; properties is left out when null.
 */
@Keep
@JsonClass(generateAdapter = true)
data class TrackingEventRequest(
  val type: String,
  val category: String,
  @Json(name = "created_at")
  val createdAt: ZonedDateTime,
  val properties: Map<String, Any>?,
  @Json(name = "request_id")
  val requestId: String,
)
