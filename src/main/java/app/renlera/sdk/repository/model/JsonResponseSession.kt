package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime

/**
 * Only status is required; every other field may be absent or null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class JsonResponseSession(
    val status: String,
    @Json(name = "respondent_id") val respondentId: String?,
    @Json(name = "response_id") val responseId: String?,
    @Json(name = "created_at") val createdAt: ZonedDateTime?,
    val token: String?,
    @Json(name = "widget_settings") val widgetSettings: JsonWidgetSettings?,
    @Json(name = "tag_settings") val tagSettings: JsonTagSettings?,
)
