package app.renlera.sdk.repository.datasource

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * currentView is the current screen name, empty when none is known.
 */
@Keep
@JsonClass(generateAdapter = true)
data class JsonResponseSessionNavigation(
  @Json(name = "current_view")
  val currentView: String,
)
