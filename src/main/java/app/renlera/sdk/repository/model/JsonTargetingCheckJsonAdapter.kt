/*
 * Converts JsonTargetingCheck to and from a JSON object whose two keys, last_response_at and
 * rules, are both required. fromJson collects each map when it meets its key and builds the object
 * only after the closing brace. It throws if either key is missing or explicitly null. toJson
 * always writes both keys.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDateTime

class JsonTargetingCheckJsonAdapter(moshi: Moshi) : JsonAdapter<JsonTargetingCheck>() {
  private val options: JsonReader.Options = JsonReader.Options.of("last_response_at", "rules")

  private val lastResponseAtAdapter: JsonAdapter<Map<String, LocalDateTime>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      LocalDateTime::class.java), emptySet(), "lastResponseAt")

  /**
   * Built as a nested parameterized type, so Moshi decodes each inner object as a map of boxed
   * Boolean values rather than as generic values.
   */
  private val rulesAdapter: JsonAdapter<Map<String, Map<String, Boolean>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(Map::class.java, String::class.java,
      Boolean::class.javaObjectType)), emptySet(), "rules")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("JsonTargetingCheck").append(')') }

  override fun fromJson(reader: JsonReader): JsonTargetingCheck {
    var lastResponseAt: Map<String, LocalDateTime>? = null
    var rules: Map<String, Map<String, Boolean>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null is rejected at once with unexpectedNull. An absent key is handled
        // differently: it is caught after the loop by missingProperty.
        0 -> lastResponseAt = lastResponseAtAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lastResponseAt", "last_response_at", reader)
        1 -> rules = rulesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rules", "rules",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: the input {"rules":{}} alone fails here with missingProperty for last_response_at,
    // because the loop never assigned that field.
    return JsonTargetingCheck(
        lastResponseAt = lastResponseAt ?: throw Util.missingProperty("lastResponseAt",
            "last_response_at", reader),
        rules = rules ?: throw Util.missingProperty("rules", "rules", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: JsonTargetingCheck?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("last_response_at")
    lastResponseAtAdapter.toJson(writer, value.lastResponseAt)
    writer.name("rules")
    rulesAdapter.toJson(writer, value.rules)
    writer.endObject()
  }
}
