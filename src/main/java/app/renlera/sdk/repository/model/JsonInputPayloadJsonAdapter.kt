/*
 * Reads and writes JsonInputPayload as a JSON object with one required string key, validation.
 * fromJson scans keys against the options table and skips any other key, then builds the payload
 * only if validation was seen; toJson writes that single key back.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JsonInputPayloadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<JsonInputPayload>() {
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("validation")

  @JvmField
  val validationAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "validation")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("JsonInputPayload").append(')')
    }


  override fun fromJson(reader: JsonReader): JsonInputPayload {
    var validation: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once, while a missing key fails after the loop; if the key
        // repeats, the last value wins.
        0 -> validation =
            validationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validation", "validation",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JsonInputPayload(
        validation = validation ?: throw Util.missingProperty("validation", "validation", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: JsonInputPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("validation")
    validationAdapter.toJson(writer, value_.validation)
    writer.endObject()
  }
}
