/*
 * Converts JsonCapabilities to and from JSON with Moshi, reading the single flag and skipping
 * every other key; a missing or null flag never fails.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class JsonCapabilitiesJsonAdapter(moshi: Moshi) : JsonAdapter<JsonCapabilities>() {
  private val options: JsonReader.Options = JsonReader.Options.of("global_kill_switch")

  /**
   * Uses the boxed Boolean type so that a JSON null can come back as null instead of requiring
   * true or false.
   */
  private val globalKillSwitchAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "globalKillSwitch")

  /**
   * Capacity 38 matches GeneratedJsonAdapter(JsonCapabilities): 21 + 16 + 1.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("JsonCapabilities").append(')') }

  override fun fromJson(reader: JsonReader): JsonCapabilities {
    var globalKillSwitch: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unlike required fields, there is no null check here, so an explicit null and a missing
        // key both leave the flag null.
        0 -> globalKillSwitch = globalKillSwitchAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JsonCapabilities(
        globalKillSwitch = globalKillSwitch,
    )
  }

  override fun toJson(writer: JsonWriter, value: JsonCapabilities?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("global_kill_switch")
    globalKillSwitchAdapter.toJson(writer, value.globalKillSwitch)
    writer.endObject()
  }
}
