/*
 * Describes a target linked to a survey. Every field except operator is non-null, and value holds
 * a nested JsonTargetValue.
 */
package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JsonTarget(
    val id: String,
    @Json(name = "survey_id") val surveyId: String,
    val type: String,
    val operator: String?,
    val value: JsonTargetValue,
)
