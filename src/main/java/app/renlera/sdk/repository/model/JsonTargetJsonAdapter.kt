/*
 * Converts JsonTarget to and from a JSON object with the keys id, survey_id, type, operator and
 * value. id, survey_id and type are required strings, operator is an optional string, and value is
 * a required entry handled by the adapter the Moshi instance returns for JsonTargetValue. fromJson
 * collects keys in any order, skips unknown ones, and enforces the required fields after
 * endObject. toJson writes the five keys in that same order.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JsonTargetJsonAdapter(moshi: Moshi) : JsonAdapter<JsonTarget>() {
  /**
   * The positions in this list must match the when branches 0 to 4 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "survey_id", "type",
      "operator", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Used only for operator; a JSON null and a missing operator key both yield null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "operator")

  private val valueAdapter: JsonAdapter<JsonTargetValue> =
      moshi.adapter(JsonTargetValue::class.java, emptySet(), "value")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("JsonTarget").append(')') }

  override fun fromJson(reader: JsonReader): JsonTarget {
    var id: String? = null
    var surveyId: String? = null
    var type: String? = null
    var operator: String? = null
    var value: JsonTargetValue? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> surveyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("surveyId",
            "survey_id", reader)
        2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        3 -> operator = nullableStringAdapter.fromJson(reader)
        // Unlike operator, a JSON null under value is rejected here, so value must be present and
        // non-null.
        4 -> value = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JsonTarget(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        surveyId = surveyId ?: throw Util.missingProperty("surveyId", "survey_id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        operator = operator,
        value = value ?: throw Util.missingProperty("value", "value", reader)
    )
  }

  /**
   * value_ is the whole target, and value_.value is its own field, written last under the value
   * key.
   */
  override fun toJson(writer: JsonWriter, value_: JsonTarget?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("survey_id")
    stringAdapter.toJson(writer, value_.surveyId)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("operator")
    nullableStringAdapter.toJson(writer, value_.operator)
    writer.name("value")
    valueAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
