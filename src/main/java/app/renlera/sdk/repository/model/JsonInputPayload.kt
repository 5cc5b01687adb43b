package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * validation names the kind of input, for example "email".
 */
@JsonClass(generateAdapter = true)
@Keep
data class JsonInputPayload(
    val validation: String,
)
