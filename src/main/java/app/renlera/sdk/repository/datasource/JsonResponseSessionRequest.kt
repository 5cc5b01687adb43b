package app.renlera.sdk.repository.datasource

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents the request to be sent to the backend
 */

@Keep
@JsonClass(generateAdapter = true)
data class JsonResponseSessionRequest(

  @Json(name = "survey_id")
  val surveyId: String,

  @Json(name = "respondent_id")
  val respondentId: String,

  @Json(name = "response_id")
  val responseId: String? = null,

  @Json(name = "allow_multiple_responses")
  val allowMultipleResponses: Boolean,

  val preview: Boolean,

  val capabilities: Any? = null,

  val device: JsonResponseSessionDevice? = null,

  val navigation: JsonResponseSessionNavigation? = null,

  @Json(name = "hidden_fields")
  val hiddenFields: HashMap<String, Any?>? = null,

  @Json(name = "ignore_survey_status")
  val ignoreSurveyStatus: Boolean
)
