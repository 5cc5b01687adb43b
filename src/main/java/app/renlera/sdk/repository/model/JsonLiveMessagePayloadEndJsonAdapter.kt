/*
 * Maps JsonLiveMessagePayloadEnd to and from a JSON object whose only recognised key, end_reason,
 * becomes the Kotlin property endReason. fromJson skips other keys, and it throws if end_reason is
 * null or absent. toJson writes end_reason and nothing else. Renaming the key means changing
 * options and the name written in toJson together.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class JsonLiveMessagePayloadEndJsonAdapter(
  moshi: Moshi
) : JsonAdapter<JsonLiveMessagePayloadEnd>() {
  /**
   * This holds the JSON key, not the Kotlin property name, and selectName returns 0 for it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("end_reason")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "endReason")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("JsonLiveMessagePayloadEnd").append(')') }

  override fun fromJson(reader: JsonReader): JsonLiveMessagePayloadEnd {
    var endReason: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error reports both names: endReason for the property and end_reason for the JSON
        // key.
        0 -> endReason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endReason",
            "end_reason", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"end_reason":"x","extra":1} yields endReason "x", while {} throws
    // missingProperty.
    return JsonLiveMessagePayloadEnd(
        endReason = endReason ?: throw Util.missingProperty("endReason", "end_reason", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: JsonLiveMessagePayloadEnd?) {
    if (value == null) {
      // A null value is rejected. Callers must wrap the adapter with nullSafe() to write null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("end_reason")
    stringAdapter.toJson(writer, value.endReason)
    writer.endObject()
  }
}
