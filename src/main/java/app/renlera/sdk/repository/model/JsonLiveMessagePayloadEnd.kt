/*
 * Carries the reason a live session ended, read from the JSON key end_reason into endReason.
 */
package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class JsonLiveMessagePayloadEnd(
    @Json(name = "end_reason")
    val endReason: String
)
