/*
 * Moshi adapter that reads and writes JsonGroupAssignationRequest as a JSON object with keys
 * assign, type, name and properties. fromJson gathers each known key into a local variable, skips
 * unknown keys, then builds the request, requiring assign and name while type and properties may
 * be null or absent. toJson emits the four keys in that same order.
 */
package app.renlera.sdk.repository.datasource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class JsonGroupAssignationRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<JsonGroupAssignationRequest>() {
  /**
   * Option indexes 0 to 3 are the branches of fromJson's when; a key outside this list gives -1.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("assign", "type", "name",
      "properties")

  public val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "assign")

  public val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  public val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  public val propertiesAdapter: JsonAdapter<HashMap<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(HashMap::class.java, String::class.java,
      Any::class.java), emptySet(), "properties")

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("JsonGroupAssignationRequest").append(')') }

  public override fun fromJson(reader: JsonReader): JsonGroupAssignationRequest {
    var assign: Boolean? = null
    var type: String? = null
    var name: String? = null
    var properties: HashMap<String, Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for assign throws at once as an unexpected null, whereas a missing assign
        // key throws only after the object ends, as a missing property.
        0 -> assign = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assign",
            "assign", reader)
        // type and properties accept null; for every key, a later duplicate overwrites the earlier
        // value.
        1 -> type = nullableStringAdapter.fromJson(reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        3 -> properties = propertiesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JsonGroupAssignationRequest(
      assign = assign ?: throw Util.missingProperty("assign", "assign", reader),
      type = type,
      name = name ?: throw Util.missingProperty("name", "name", reader),
      properties = properties
    )
  }

  public override fun toJson(writer: JsonWriter, value: JsonGroupAssignationRequest?) {
    // A null request is refused here; a caller writing an optional value must wrap the adapter
    // with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assign")
    booleanAdapter.toJson(writer, value.assign)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("properties")
    propertiesAdapter.toJson(writer, value.properties)
    writer.endObject()
  }
}
