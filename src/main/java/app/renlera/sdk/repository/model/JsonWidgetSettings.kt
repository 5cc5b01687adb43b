package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All four fields are nullable; absent keys read as null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class JsonWidgetSettings(
    @Json(name = "icon_url") val iconUrl: String?,
    val title: String?,
    val subtitle: String?,
    val params: JsonSettingsParams?,
)
