/*
 * Converts JsonLiveButton to and from a JSON object with keys id, type and payload. fromJson walks
 * the object once and sends each key, by its index in options, to the matching adapter. It skips
 * unknown keys, then checks that all three were present before building the button. toJson writes
 * the three keys in that same order.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JsonLiveButtonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<JsonLiveButton>() {
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("id",
          "type",
          "payload")

  @JvmField
  val idTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @JvmField
  val payloadAdapter: JsonAdapter<JsonLiveButtonPayload> = moshi.adapter(JsonLiveButtonPayload::class.java,
      emptySet(), "payload")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("JsonLiveButton").append(')')
    }


  override fun fromJson(reader: JsonReader): JsonLiveButton {
    var id: String? = null
    var type: String? = null
    var payload: JsonLiveButtonPayload? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for any of the three fields is rejected as it is read; for example
        // {"id":null,"type":"x"} fails on id before type is reached.
        0 -> id = idTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = idTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        2 -> payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload", "payload",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JsonLiveButton(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: JsonLiveButton?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idTypeAdapter.toJson(writer, value_.id)
    writer.name("type")
    idTypeAdapter.toJson(writer, value_.type)
    writer.name("payload")
    payloadAdapter.toJson(writer, value_.payload)
    writer.endObject()
  }
}
