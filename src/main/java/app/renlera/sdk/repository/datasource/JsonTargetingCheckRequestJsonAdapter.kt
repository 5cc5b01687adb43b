/*
 * Moshi adapter for JsonTargetingCheckRequest, an object whose one required key, rules, holds a
 * map. The map goes through Moshi's adapter for a raw Map, so its keys and values are not checked
 * against any type here.
 */
package app.renlera.sdk.repository.datasource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class JsonTargetingCheckRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<JsonTargetingCheckRequest>() {
  public val options: JsonReader.Options = JsonReader.Options.of("rules")

  public val rulesAdapter: JsonAdapter<Map<*, *>> = moshi.adapter(Map::class.java, emptySet(),
      "rules")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("JsonTargetingCheckRequest").append(')') }

  public override fun fromJson(reader: JsonReader): JsonTargetingCheckRequest {
    var rules: Map<*, *>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // rules must be present and non-null; {"rules":{}} is accepted as an empty map.
        0 -> rules = rulesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rules", "rules",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JsonTargetingCheckRequest(
      rules = rules ?: throw Util.missingProperty("rules", "rules", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: JsonTargetingCheckRequest?) {
    // A null request is refused before anything is written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rules")
    rulesAdapter.toJson(writer, value.rules)
    writer.endObject()
  }
}
