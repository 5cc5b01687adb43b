package app.renlera.sdk.repository.websocket

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A message without version sent over the live socket; payload is left out when null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class SendMessage(
    val token: String,
    val type: String,
    val payload: Any?,
)
