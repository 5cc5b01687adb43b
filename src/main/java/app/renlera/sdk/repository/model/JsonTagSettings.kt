/*
 * Holds a nullable position and format pair read from JSON keys with the same names.
 */
package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JsonTagSettings(
    val position: String?,
    val format: String?
)
