/*
 * Four nullable settings fields, shaped like JsonWidgetSettings but holding SettingsParams.
 */
package app.renlera.sdk.survey.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Settings(
        val iconUrl: String?,
        val title: String?,
        val subtitle: String?,
        val params: SettingsParams?
)
