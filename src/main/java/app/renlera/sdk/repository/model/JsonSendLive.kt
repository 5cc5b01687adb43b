package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A message sent over the live socket; payload is left out when null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class JsonSendLive(
    val token: String,
    val version: String,
    val type: String,
    val payload: JsonSendLivePayload?,
)
