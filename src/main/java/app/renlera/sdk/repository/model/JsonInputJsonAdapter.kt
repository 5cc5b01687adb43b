/*
 * Converts JsonInput to and from a JSON object whose id, type and payload keys are all required.
 * The nested payload object is handed to the adapter the Moshi instance returns for
 * JsonInputPayload, so its contents are parsed there. This class only checks that the payload is
 * present and non-null. Unknown keys are skipped, and toJson writes the three keys in a fixed
 * order.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JsonInputJsonAdapter(moshi: Moshi) : JsonAdapter<JsonInput>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "payload")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val payloadAdapter: JsonAdapter<JsonInputPayload> =
      moshi.adapter(JsonInputPayload::class.java, emptySet(), "payload")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("JsonInput").append(')') }

  override fun fromJson(reader: JsonReader): JsonInput {
    var id: String? = null
    var type: String? = null
    var payload: JsonInputPayload? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        // A payload key holding JSON null fails here at once, whereas a missing payload key fails
        // only after endObject below.
        2 -> payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload",
            "payload", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in order, so input lacking both type and payload reports type as the
    // missing property.
    return JsonInput(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: JsonInput?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("payload")
    payloadAdapter.toJson(writer, value.payload)
    writer.endObject()
  }
}
