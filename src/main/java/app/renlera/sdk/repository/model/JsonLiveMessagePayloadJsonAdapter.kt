/*
 * Maps JsonLiveMessagePayload to and from a JSON object that holds one required question. The
 * nested value is read and written by the JsonLiveQuestion adapter obtained from Moshi at
 * construction, so the question's own format is defined by that adapter. Other names at this level
 * are skipped. Both a JSON null and an absent question throw.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class JsonLiveMessagePayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<JsonLiveMessagePayload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("question")

  /**
   * This is looked up once for each instance of this adapter. Moshi supplies whatever adapter it
   * has registered for JsonLiveQuestion.
   */
  private val questionAdapter: JsonAdapter<JsonLiveQuestion> =
      moshi.adapter(JsonLiveQuestion::class.java, emptySet(), "question")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("JsonLiveMessagePayload").append(')') }

  override fun fromJson(reader: JsonReader): JsonLiveMessagePayload {
    var question: JsonLiveQuestion? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null question throws here at once. An absent question throws missingProperty
        // after endObject.
        0 -> question = questionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("question",
            "question", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // If the unknown value is an object or array, skipValue skips the whole nested
          // structure.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JsonLiveMessagePayload(
        question = question ?: throw Util.missingProperty("question", "question", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: JsonLiveMessagePayload?) {
    if (value == null) {
      // A null value is rejected. Callers must wrap the adapter with nullSafe() to write null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("question")
    questionAdapter.toJson(writer, value.question)
    writer.endObject()
  }
}
