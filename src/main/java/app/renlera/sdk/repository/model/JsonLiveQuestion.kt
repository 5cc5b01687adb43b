/*
 * Models a live question read from JSON: an id, a call_to_action object and a list of messages,
 * all required.
 */
package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class JsonLiveQuestion(
    val id: String,
    @Json(name = "call_to_action") val callToAction: JsonLiveCallToAction,
    val messages: List<JsonLiveMessage>,
)
