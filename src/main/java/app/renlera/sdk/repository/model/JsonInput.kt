package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * All three fields are required.
 */
@JsonClass(generateAdapter = true)
@Keep
data class JsonInput(
    val id: String,
    val type: String,
    val payload: JsonInputPayload,
)
