/*
 * Holds one live message, whose id, text and type are all required non-null strings.
 */
package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class JsonLiveMessage(
    val id: String,
    val text: String,
    val type: String
)
