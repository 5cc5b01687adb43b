/*
 * Holds a button's emoji, label and value, any of which may be null.
 */
package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JsonLiveButtonPayload(
    val emoji: String?,
    val label: String?,
    val value: String?,
)
