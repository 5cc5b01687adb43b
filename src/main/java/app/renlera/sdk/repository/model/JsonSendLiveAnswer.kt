/*
 * One answer inside a live message payload: id, question_id, a list of responses and a sent_at
 * time, all of them required.
 */
package app.renlera.sdk.repository.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime

@JsonClass(generateAdapter = true)
@Keep
data class JsonSendLiveAnswer(
    val id: String,
    @Json(name = "question_id") val questionId: String,
    val responses: List<JsonSendLiveResponse>,
    @Json(name = "sent_at") val sentAt: ZonedDateTime,
)
