/*
 * Wraps the single required question object of a live message payload.
 */
package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class JsonLiveMessagePayload(
    val question: JsonLiveQuestion
)
