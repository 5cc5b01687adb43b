/*
 * Moshi adapter for JsonResponseSessionNavigation, an object whose single required string key
 * current_view maps to currentView. Unknown keys are skipped when reading, and toJson writes only
 * current_view.
 */
package app.renlera.sdk.repository.datasource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class JsonResponseSessionNavigationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<JsonResponseSessionNavigation>() {
  public val options: JsonReader.Options = JsonReader.Options.of("current_view")

  public val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currentView")

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("JsonResponseSessionNavigation").append(')') }

  public override fun fromJson(reader: JsonReader): JsonResponseSessionNavigation {
    var currentView: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once, but an empty string is accepted: {"current_view":""} reads
        // fine, while {} throws missingProperty after endObject.
        0 -> currentView = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "currentView", "current_view", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JsonResponseSessionNavigation(
      currentView = currentView ?: throw Util.missingProperty("currentView", "current_view",
          reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: JsonResponseSessionNavigation?) {
    // A null value is refused rather than written as a JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("current_view")
    stringAdapter.toJson(writer, value.currentView)
    writer.endObject()
  }
}
