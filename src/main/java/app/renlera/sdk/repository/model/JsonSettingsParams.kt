/*
 * Holds two optional response colors as strings and a whitemark flag, each nullable and read from
 * snake_case JSON keys.
 */
package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JsonSettingsParams(
    @Json(name = "response_background_color") val responseBackgroundColor: String?,
    @Json(name = "response_text_color") val responseTextColor : String?,
    @Json(name = "whitemark") val whitemark: Boolean?,

)
