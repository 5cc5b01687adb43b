/*
 * Survey response session data, in which status, format and position are required and the rest are
 * nullable.
 */
package app.renlera.sdk.survey.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime

@JsonClass(generateAdapter = true)
@Keep
data class ResponseSession(
        val status: ResponseSessionStatus,
        val respondentId: String?,
        val responseId: String?,
        val createdAt: ZonedDateTime?,
        val token: String?,
        val settings: Settings?,
        val format: SurveyFormat,
        val position: String
) {
    /**
     * Derived from format on each access. It has no backing field, so it is never part of the
     * JSON.
     */
    val isCardFormat: Boolean
        get() = format == SurveyFormat.CARD
}
