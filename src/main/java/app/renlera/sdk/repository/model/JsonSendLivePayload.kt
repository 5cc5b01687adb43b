/*
 * Payload of a live message; it carries exactly one required answer.
 */
package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JsonSendLivePayload(
    val answer: JsonSendLiveAnswer,
)
