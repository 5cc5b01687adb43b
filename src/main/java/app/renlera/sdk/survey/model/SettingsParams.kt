/*
 * Holds nullable styling options read from Settings.params, so any key missing from the JSON
 * decodes to null.
 */
package app.renlera.sdk.survey.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SettingsParams(
        val responseBackgroundColor: String?,
        val responseTextColor: String?,
        val whitemark: Boolean?
)
