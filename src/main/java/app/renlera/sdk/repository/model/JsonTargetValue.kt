package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Which field is set depends on the target type: a string, a string list, a number or a flag.
 */
@JsonClass(generateAdapter = true)
@Keep
data class JsonTargetValue(
    val vs: String?,
    @Json(name = "vs_arr") val vsArr: List<String>?,
    val vn: Int?,
    val vb: Boolean?,
)
