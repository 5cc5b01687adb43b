/*
 * Converts JsonAppConfig to and from a JSON object with Moshi. Reading walks the object once,
 * matching each key against options and storing each value in a local. The instance is built only
 * after the object closes, so all four keys must be present with non-null values. Writing emits
 * the four keys in a fixed order, using the shared string adapter and the list adapter.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class JsonAppConfigJsonAdapter(moshi: Moshi) : JsonAdapter<JsonAppConfig>() {
  /**
   * The index order here must match the when branches in fromJson: selectName returns 0 for
   * app_version through 3 for registered_screens, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("app_version", "sdk_version",
      "platform", "registered_screens")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "appVersion")

  private val registeredScreensAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "registeredScreens")

  /**
   * Capacity 35 is the exact length of GeneratedJsonAdapter(JsonAppConfig): 21 + 13 + 1
   * characters.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("JsonAppConfig").append(')') }

  override fun fromJson(reader: JsonReader): JsonAppConfig {
    var appVersion: String? = null
    var sdkVersion: String? = null
    var platform: String? = null
    var registeredScreens: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. An explicit null fails at once with the JSON
      // path, whereas an absent key fails only after endObject.
      when (reader.selectName(options)) {
        0 -> appVersion = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("appVersion", "app_version", reader)
        1 -> sdkVersion = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("sdkVersion", "sdk_version", reader)
        2 -> platform = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("platform", "platform", reader)
        3 -> registeredScreens = registeredScreensAdapter.fromJson(reader) ?:
            throw unexpectedNull("registeredScreens", "registered_screens", reader)
        -1 -> {
          // Unknown keys are consumed and ignored, so payloads with extra fields still parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JsonAppConfig(
        appVersion = appVersion ?: throw missingProperty("appVersion", "app_version", reader),
        sdkVersion = sdkVersion ?: throw missingProperty("sdkVersion", "sdk_version", reader),
        platform = platform ?: throw missingProperty("platform", "platform", reader),
        registeredScreens = registeredScreens ?: throw missingProperty("registeredScreens",
            "registered_screens", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: JsonAppConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app_version")
    stringAdapter.toJson(writer, value.appVersion)
    writer.name("sdk_version")
    stringAdapter.toJson(writer, value.sdkVersion)
    writer.name("platform")
    stringAdapter.toJson(writer, value.platform)
    writer.name("registered_screens")
    registeredScreensAdapter.toJson(writer, value.registeredScreens)
    writer.endObject()
  }
}
