package app.renlera.sdk.command.interactor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * GENERATED CLASS - DO NOT EDIT
 */
class DebugEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DebugEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("event", "properties")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "event")

  private val propertiesAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "properties")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("DebugEvent").append(')')
    }

  override fun fromJson(reader: JsonReader): DebugEvent {
    var event: String? = null
    var properties: Map<String, Any>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> event = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event",
            "event", reader)
        1 -> properties = propertiesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DebugEvent(
        event = event ?: throw Util.missingProperty("event", "event", reader),
        properties = properties
    )
  }

  override fun toJson(writer: JsonWriter, value: DebugEvent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event")
    stringAdapter.toJson(writer, value.event)
    writer.name("properties")
    propertiesAdapter.toJson(writer, value.properties)
    writer.endObject()
  }
}
