/*
 * Holds one live button: its id, type and payload, all required.
 */
package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JsonLiveButton(
    val id: String,
    val type: String,
    val payload: JsonLiveButtonPayload,
)
