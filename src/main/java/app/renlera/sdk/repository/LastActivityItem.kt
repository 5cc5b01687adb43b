/*
 * Pairs a respondent ID with a last-activity time; only the time can be reassigned after
 * construction.
 */
package app.renlera.sdk.repository

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime

@Keep
@JsonClass(generateAdapter = true)
data class LastActivityItem(
    val respondentId: String,
    var lastActivityDateTime: ZonedDateTime
)
