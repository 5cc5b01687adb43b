package app.renlera.sdk.repository.datasource

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * assign is true to add the respondent to the group and false to remove it.
 */
@Keep
@JsonClass(generateAdapter = true)
data class JsonGroupAssignationRequest(
  val assign: Boolean,
  val type: String?,
  val name: String,
  val properties: HashMap<String, Any?>?,
)
