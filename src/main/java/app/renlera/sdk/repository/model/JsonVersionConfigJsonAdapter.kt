/*
 * Converts JsonVersionConfig to and from a JSON object with three required keys: version,
 * capabilities and config. The nested objects are delegated to JsonCapabilities and JsonConfig
 * adapters, which are taken from the Moshi instance at construction, so those types must be
 * resolvable there. fromJson rejects an explicit null for a key as soon as it reads it, and an
 * absent key once the object closes.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JsonVersionConfigJsonAdapter(moshi: Moshi) : JsonAdapter<JsonVersionConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("version", "capabilities",
      "config")

  /**
   * This is the only String adapter. The "version" argument just names the field in lookup errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "version")

  private val capabilitiesAdapter: JsonAdapter<JsonCapabilities> =
      moshi.adapter(JsonCapabilities::class.java, emptySet(), "capabilities")

  private val configAdapter: JsonAdapter<JsonConfig> = moshi.adapter(JsonConfig::class.java,
      emptySet(), "config")

  /**
   * The capacity 39 is 21 for GeneratedJsonAdapter( plus 17 for JsonVersionConfig plus 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("JsonVersionConfig").append(')') }

  override fun fromJson(reader: JsonReader): JsonVersionConfig {
    var version: String? = null
    var capabilities: JsonCapabilities? = null
    var config: JsonConfig? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        1 -> capabilities = capabilitiesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("capabilities", "capabilities", reader)
        2 -> config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config",
            "config", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested value, so unknown objects or arrays are passed over
          // at any depth.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JsonVersionConfig(
        version = version ?: throw Util.missingProperty("version", "version", reader),
        capabilities = capabilities ?: throw Util.missingProperty("capabilities", "capabilities",
            reader),
        config = config ?: throw Util.missingProperty("config", "config", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: JsonVersionConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the order version, capabilities, config, whatever order they had when
    // read.
    writer.beginObject()
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.name("capabilities")
    capabilitiesAdapter.toJson(writer, value.capabilities)
    writer.name("config")
    configAdapter.toJson(writer, value.config)
    writer.endObject()
  }
}
