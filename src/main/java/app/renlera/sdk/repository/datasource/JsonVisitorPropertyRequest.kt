/*
 * Wraps one required string-keyed map of arbitrary values under the properties key.
 */
package app.renlera.sdk.repository.datasource

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class JsonVisitorPropertyRequest(
  val properties: HashMap<String, Any>,
)
