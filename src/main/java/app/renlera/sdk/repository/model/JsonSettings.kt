/*
 * Holds two nullable settings read from JSON under the keys debug_log_level and
 * sentry_log_enabled.
 */
package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JsonSettings(
    @Json(name = "debug_log_level") val debugLogLevel: String?,
    @Json(name = "sentry_log_enabled") val sentryLogEnabled : Boolean?

)
