/*
 * Models a live response message read from JSON with three required strings: sid, room_id and
 * type.
 */
package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class JsonLiveResponseMessage(
    val sid: String,
    @Json(name = "room_id") val roomId: String,
    val type: String,
)
