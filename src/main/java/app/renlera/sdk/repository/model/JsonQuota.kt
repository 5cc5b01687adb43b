/*
 * Holds quota state: a required mtu_exceeded flag, plus a period start time and a tracking flag
 * that may be null or absent in JSON.
 */
package app.renlera.sdk.repository.model

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.threeten.bp.ZonedDateTime

@Keep
@JsonClass(generateAdapter = true)
data class JsonQuota(
    @Json(name = "mtu_exceeded")
    val mtuExceeded: Boolean,
    @Json(name = "mtu_period_start")
    val mtuPeriodStart: ZonedDateTime?,
    @Json(name = "tracking_enabled")
    val trackingEnabled: Boolean?
)
