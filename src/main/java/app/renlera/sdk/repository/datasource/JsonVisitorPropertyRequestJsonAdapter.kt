/*
 * Converts JsonVisitorPropertyRequest to and from a JSON object with a single properties key. In
 * both directions the map goes through propertiesAdapter, which is looked up from the Moshi
 * instance once, when this adapter is built, and reused on every call. Reading accepts extra keys.
 * The request is only built after the closing brace, so a missing or null properties value fails.
 */
package app.renlera.sdk.repository.datasource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class JsonVisitorPropertyRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<JsonVisitorPropertyRequest>() {
  public val options: JsonReader.Options = JsonReader.Options.of("properties")

  /**
   * HashMap<String, Any> is the type JsonPropertiesAdapter is registered for, so it writes the
   * properties.
   */
  public val propertiesAdapter: JsonAdapter<HashMap<String, Any>> =
      moshi.adapter(Types.newParameterizedType(HashMap::class.java, String::class.java,
      Any::class.java), emptySet(), "properties")

  /**
   * Capacity 48 is the exact length of the result: 21 characters for the prefix, 26 for the class
   * name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("JsonVisitorPropertyRequest").append(')') }

  public override fun fromJson(reader: JsonReader): JsonVisitorPropertyRequest {
    var properties: HashMap<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If properties appears twice, the later value replaces the earlier one.
        0 -> properties = propertiesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "properties", "properties", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JsonVisitorPropertyRequest(
      properties = properties ?: throw Util.missingProperty("properties", "properties", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: JsonVisitorPropertyRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("properties")
    propertiesAdapter.toJson(writer, value.properties)
    writer.endObject()
  }
}
