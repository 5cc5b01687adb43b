/*
 * Converts SendMessage to and from a JSON object with a required token and type and an optional
 * payload of any shape. The payload goes through Moshi's adapter for Any. On reading, it becomes
 * maps, lists, strings, doubles or booleans. On writing, it is encoded according to the runtime
 * type of the value.
 */
package app.renlera.sdk.repository.websocket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendMessageJsonAdapter(moshi: Moshi) : JsonAdapter<SendMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "type", "payload")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  /**
   * Any::class.java selects Moshi's object adapter, so a JSON null reads as a null payload rather
   * than raising an error.
   */
  private val payloadAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "payload")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("SendMessage").append(')') }

  override fun fromJson(reader: JsonReader): SendMessage {
    var token: String? = null
    var type: String? = null
    var payload: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both token and type are checked: a null value throws at once, and an absent key throws
        // after endObject.
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> payload = payloadAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SendMessage(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        payload = payload
    )
  }

  override fun toJson(writer: JsonWriter, value: SendMessage?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("payload")
    payloadAdapter.toJson(writer, value.payload)
    writer.endObject()
  }
}
