/*
 * Reads and writes JsonLiveMessage with Moshi's streaming API. All three fields share one String
 * adapter. fromJson requires each name to appear with a non-null value and throws otherwise, and
 * it skips names that are not in options. toJson emits id, text and type in that order.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class JsonLiveMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<JsonLiveMessage>() {
  /**
   * selectName maps id to 0, text to 1 and type to 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "text", "type")

  /**
   * The adapter is created with the field name id but serves all three fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("JsonLiveMessage").append(')') }

  override fun fromJson(reader: JsonReader): JsonLiveMessage {
    var id: String? = null
    var text: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any of the three fields throws unexpectedNull at once, naming the
        // property.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only after endObject. For example, {"id":"a","text":"b"} is read
    // completely and then fails because type is missing.
    return JsonLiveMessage(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: JsonLiveMessage?) {
    if (value == null) {
      // A null value is rejected. Callers must wrap the adapter with nullSafe() to write null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
