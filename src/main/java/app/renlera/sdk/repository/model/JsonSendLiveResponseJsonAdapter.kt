/*
 * Reads and writes JsonSendLiveResponse as a JSON object with required id and type strings and an
 * optional text string. The required strings share a non-null adapter, and any null result from it
 * is turned into an error. text goes through a nullable adapter whose null result is kept. Unknown
 * keys are skipped during reading.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JsonSendLiveResponseJsonAdapter(moshi: Moshi) : JsonAdapter<JsonSendLiveResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("JsonSendLiveResponse").append(')') }

  override fun fromJson(reader: JsonReader): JsonSendLiveResponse {
    var id: String? = null
    var type: String? = null
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        // An absent text key and an explicit null both give null, while an empty string stays an
        // empty string.
        2 -> text = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":"r1","type":"choice"} gives a response whose text is null, while
    // {"id":"r1"} fails because type is missing.
    return JsonSendLiveResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        text = text
    )
  }

  override fun toJson(writer: JsonWriter, value: JsonSendLiveResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    // The text name is written even when text is null; the writer decides whether that pair is
    // emitted.
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.endObject()
  }
}
