package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

/**
 * Both maps are keyed by survey id; rules maps each target id to its server-side result.
 */
@JsonClass(generateAdapter = true)
@Keep
data class JsonTargetingCheck(
    @Json(name = "last_response_at") val lastResponseAt: Map<String, LocalDateTime>,
    val rules: Map<String, Map<String, Boolean>>,
)
