/*
 * Converts JsonWidgetSettings to and from JSON. icon_url, title and subtitle are strings and
 * params is a nested JsonSettingsParams object, and all four are optional. fromJson leaves a field
 * null when its key is absent or null, and a missing key never makes it throw.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JsonWidgetSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<JsonWidgetSettings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("icon_url", "title", "subtitle",
      "params")

  /**
   * One String adapter serves icon_url, title and subtitle. The iconUrl label only names it in
   * lookup errors.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "iconUrl")

  private val paramsAdapter: JsonAdapter<JsonSettingsParams?> =
      moshi.adapter(JsonSettingsParams::class.java, emptySet(), "params")

  /**
   * The capacity 40 is 21 for GeneratedJsonAdapter( plus 18 for JsonWidgetSettings plus 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("JsonWidgetSettings").append(')') }

  override fun fromJson(reader: JsonReader): JsonWidgetSettings {
    var iconUrl: String? = null
    var title: String? = null
    var subtitle: String? = null
    var params: JsonSettingsParams? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> iconUrl = stringAdapter.fromJson(reader)
        1 -> title = stringAdapter.fromJson(reader)
        2 -> subtitle = stringAdapter.fromJson(reader)
        3 -> params = paramsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JsonWidgetSettings(
        iconUrl = iconUrl,
        title = title,
        subtitle = subtitle,
        params = params
    )
  }

  override fun toJson(writer: JsonWriter, value: JsonWidgetSettings?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four names are written even when their values are null. With a writer whose
    // serializeNulls is off, Moshi drops those null name and value pairs.
    writer.beginObject()
    writer.name("icon_url")
    stringAdapter.toJson(writer, value.iconUrl)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value.subtitle)
    writer.name("params")
    paramsAdapter.toJson(writer, value.params)
    writer.endObject()
  }
}
