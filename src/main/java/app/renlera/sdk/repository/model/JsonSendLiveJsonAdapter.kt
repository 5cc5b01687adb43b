/*
 * Converts JsonSendLive to and from JSON with required token, version and type strings and an
 * optional payload. When present, the payload nests an answer, which in turn holds a list of
 * responses. Each level is read and written by its own adapter obtained from the Moshi instance.
 * Unknown keys are skipped, and required keys are checked only after the closing brace has been
 * consumed.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JsonSendLiveJsonAdapter(moshi: Moshi) : JsonAdapter<JsonSendLive>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "version", "type",
      "payload")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  /**
   * This adapter is nullable, so a message without a payload, or with payload set to JSON null,
   * decodes to a null payload instead of failing.
   */
  private val payloadAdapter: JsonAdapter<JsonSendLivePayload?> =
      moshi.adapter(JsonSendLivePayload::class.java, emptySet(), "payload")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("JsonSendLive").append(')') }

  override fun fromJson(reader: JsonReader): JsonSendLive {
    var token: String? = null
    var version: String? = null
    var type: String? = null
    var payload: JsonSendLivePayload? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        1 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        3 -> payload = payloadAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"type":"t","version":"1","token":"k"} decodes to a message with a null
    // payload, while the same input without token fails with a missing-property error.
    return JsonSendLive(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        payload = payload
    )
  }

  override fun toJson(writer: JsonWriter, value: JsonSendLive?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("payload")
    payloadAdapter.toJson(writer, value.payload)
    writer.endObject()
  }
}
