package app.renlera.sdk.repository.datasource

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * rules maps each survey id to the ids of its targets that the server checks.
 */
@Keep
@JsonClass(generateAdapter = true)
data class JsonTargetingCheckRequest(
  val rules: Map<*, *>,
)
