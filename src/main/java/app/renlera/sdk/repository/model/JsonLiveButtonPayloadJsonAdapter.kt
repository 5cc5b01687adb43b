/*
 * Converts JsonLiveButtonPayload to and from a JSON object with optional string keys emoji, label
 * and value. fromJson reads each known key through one shared string adapter and skips the rest.
 * toJson passes all three fields, in that order, to the same adapter, including any that are null.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JsonLiveButtonPayloadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<JsonLiveButtonPayload>() {
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("emoji",
          "label",
          "value")

  @JvmField
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "emoji")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("JsonLiveButtonPayload").append(')')
    }


  override fun fromJson(reader: JsonReader): JsonLiveButtonPayload {
    var emoji: String? = null
    var label: String? = null
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No null check here: an absent key and an explicit null both leave the field null, so
        // {"label":"Yes"} gives emoji = null, label = "Yes", value = null.
        0 -> emoji = stringAdapter.fromJson(reader)
        1 -> label = stringAdapter.fromJson(reader)
        2 -> value = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JsonLiveButtonPayload(
        emoji = emoji,
        label = label,
        value = value,
    )
  }

  override fun toJson(writer: JsonWriter, value_: JsonLiveButtonPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("emoji")
    stringAdapter.toJson(writer, value_.emoji)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
