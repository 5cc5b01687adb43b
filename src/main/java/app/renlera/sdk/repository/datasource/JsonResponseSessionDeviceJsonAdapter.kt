/*
 * Moshi adapter for JsonResponseSessionDevice, an object of eight required string fields. Reading
 * fills slots by the index selectName returns and builds the object from slots 0 to 7; writing
 * walks the fields in constructor order and names each from options. Adding or moving a field
 * means changing options, the constructor call and the toJson list together, or values land under
 * the wrong keys.
 */
package app.renlera.sdk.repository.datasource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class JsonResponseSessionDeviceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<JsonResponseSessionDevice>() {
  /**
   * The index of each name is the index of its value in fromJson, and the order of the JSON keys
   * written by toJson.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("sdk", "channel", "channel_id",
      "platform", "platform_version", "sdk_version", "language", "user_id")

  public val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sdk")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("JsonResponseSessionDevice").append(')') }

  public override fun fromJson(reader: JsonReader): JsonResponseSessionDevice {
    // Eight slots, one per key; a key seen twice keeps its later value.
    val values = arrayOfNulls<String>(8)
    reader.beginObject()
    while (reader.hasNext()) {
      when (val index = reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        else -> values[index] = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            options.strings()[index], options.strings()[index], reader)
      }
    }
    reader.endObject()
    // value(i) throws missingProperty for a slot never filled, for example value(7) when user_id
    // is absent.
    val value = { index: Int -> values[index] ?: throw Util.missingProperty(
        options.strings()[index], options.strings()[index], reader) }
    return JsonResponseSessionDevice(value(0), value(1), value(2), value(3), value(4), value(5),
        value(6), value(7))
  }

  public override fun toJson(writer: JsonWriter, value: JsonResponseSessionDevice?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    listOf(value.sdk, value.channel, value.channelId, value.platform, value.platformVersion,
        value.sdkVersion, value.language, value.userId).forEachIndexed { index, string ->
      writer.name(options.strings()[index])
      stringAdapter.toJson(writer, string)
    }
    writer.endObject()
  }
}
