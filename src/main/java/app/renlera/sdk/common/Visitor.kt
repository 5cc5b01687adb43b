/*
 * Holds four string identifiers: channel, respondent, response and survey.
 */
package app.renlera.sdk.common

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Visitor(
    val channel_id : String,
    val respondent_id : String,
    val response_id : String,
    val survey_id : String
)
