/*
 * Serializes JsonSendLiveAnswer to and from a JSON object with id, question_id, responses and
 * sent_at, all four required. Strings go through one shared adapter. The responses array goes
 * through a list adapter that hands each element to the JsonSendLiveResponse adapter, and sent_at
 * goes through the Moshi instance's ZonedDateTime adapter. fromJson accepts keys in any order and
 * skips unknown ones, then rejects the object after endObject if any field never arrived.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.ZonedDateTime

class JsonSendLiveAnswerJsonAdapter(moshi: Moshi) : JsonAdapter<JsonSendLiveAnswer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "question_id", "responses",
      "sent_at")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Types.newParameterizedType keeps the element type, so each array element is read as a
   * JsonSendLiveResponse rather than as a generic map.
   */
  private val responsesAdapter: JsonAdapter<List<JsonSendLiveResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, JsonSendLiveResponse::class.java),
      emptySet(), "responses")

  private val sentAtAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java,
      emptySet(), "sentAt")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("JsonSendLiveAnswer").append(')') }

  override fun fromJson(reader: JsonReader): JsonSendLiveAnswer {
    var id: String? = null
    var questionId: String? = null
    var responses: List<JsonSendLiveResponse>? = null
    var sentAt: ZonedDateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> questionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionId",
            "question_id", reader)
        // An empty array is accepted and gives an empty list; only a JSON null or an absent key is
        // rejected.
        2 -> responses = responsesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("responses",
            "responses", reader)
        3 -> sentAt = sentAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sentAt",
            "sent_at", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value also covers any nested object or array under an unknown key, so the
          // loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JsonSendLiveAnswer(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        questionId = questionId ?: throw Util.missingProperty("questionId", "question_id", reader),
        responses = responses ?: throw Util.missingProperty("responses", "responses", reader),
        sentAt = sentAt ?: throw Util.missingProperty("sentAt", "sent_at", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: JsonSendLiveAnswer?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("question_id")
    stringAdapter.toJson(writer, value.questionId)
    writer.name("responses")
    responsesAdapter.toJson(writer, value.responses)
    writer.name("sent_at")
    sentAtAdapter.toJson(writer, value.sentAt)
    writer.endObject()
  }
}
