/*
 * Reads and writes JsonIdentity as a JSON object with optional id and identity strings. fromJson
 * never fails on a missing or null key, because both locals start as null and are passed through
 * unchecked; unknown keys are skipped. toJson always names both keys, and whether a null value
 * then appears in the output depends on how the writer handles nulls.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JsonIdentityJsonAdapter(moshi: Moshi) : JsonAdapter<JsonIdentity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "identity")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("JsonIdentity").append(')') }

  override fun fromJson(reader: JsonReader): JsonIdentity {
    var id: String? = null
    var identity: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A duplicate id key replaces the earlier value, even when the new value is null.
        0 -> id = stringAdapter.fromJson(reader)
        1 -> identity = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JsonIdentity(
        id = id,
        identity = identity
    )
  }

  override fun toJson(writer: JsonWriter, value: JsonIdentity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("identity")
    stringAdapter.toJson(writer, value.identity)
    writer.endObject()
  }
}
