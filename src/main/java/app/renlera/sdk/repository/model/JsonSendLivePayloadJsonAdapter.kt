/*
 * Converts JsonSendLivePayload to and from a JSON object with one required answer key. The answer
 * object itself is handled by the JsonSendLiveAnswer adapter obtained from the Moshi instance.
 * Unknown keys are skipped, so any extra keys beside answer are ignored when reading.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JsonSendLivePayloadJsonAdapter(moshi: Moshi) : JsonAdapter<JsonSendLivePayload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("answer")

  private val answerAdapter: JsonAdapter<JsonSendLiveAnswer> =
      moshi.adapter(JsonSendLiveAnswer::class.java, emptySet(), "answer")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("JsonSendLivePayload").append(')') }

  override fun fromJson(reader: JsonReader): JsonSendLivePayload {
    var answer: JsonSendLiveAnswer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // {"answer":null} fails here as an unexpected null, while {} gets through the loop and
        // fails after endObject as a missing property; both end in a JsonDataException.
        0 -> answer = answerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answer",
            "answer", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JsonSendLivePayload(
        answer = answer ?: throw Util.missingProperty("answer", "answer", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: JsonSendLivePayload?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("answer")
    answerAdapter.toJson(writer, value.answer)
    writer.endObject()
  }
}
