/*
 * Holds a live question message: sid, type, a room id mapped from JSON "room_id", and a required
 * nested payload.
 */
package app.renlera.sdk.repository.model

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class JsonLiveResponseMessageQuestion(
    val sid: String,
    @Json(name = "room_id")
    val roomId: String,
    val type: String,
    val payload: JsonLiveMessagePayload
)
