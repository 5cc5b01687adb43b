package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * text is left out when null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class JsonSendLiveResponse(
    val id: String,
    val type: String,
    val text: String?,
)
