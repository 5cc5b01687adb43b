package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Both fields are nullable; absent keys read as null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class JsonIdentity(
    val id: String?,
    val identity: String?,
)
