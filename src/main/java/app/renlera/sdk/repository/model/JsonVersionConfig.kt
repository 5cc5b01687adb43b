package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * All three fields are required.
 */
@JsonClass(generateAdapter = true)
@Keep
data class JsonVersionConfig(
    val version: String,
    val capabilities: JsonCapabilities,
    val config: JsonConfig,
)
