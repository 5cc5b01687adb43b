/*
 * Converts JsonChannel to and from JSON with Moshi, delegating targeting, quota and settings to
 * adapters for those types. Reading collects fields into locals, and only targeting is enforced,
 * so id, type, quota and settings may be null or absent. Writing names all five keys in a fixed
 * order.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class JsonChannelJsonAdapter(moshi: Moshi) : JsonAdapter<JsonChannel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "targeting", "quota",
      "settings")

  /**
   * One nullable string adapter serves both id and type.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The type Map<String, List<JsonTarget>> is built at runtime because Map::class.java alone
   * carries no generic arguments.
   */
  private val targetingAdapter: JsonAdapter<Map<String, List<JsonTarget>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, JsonTarget::class.java)), emptySet(), "targeting")

  private val quotaAdapter: JsonAdapter<JsonQuota?> = moshi.adapter(JsonQuota::class.java,
      emptySet(), "quota")

  private val settingsAdapter: JsonAdapter<JsonSettings?> = moshi.adapter(JsonSettings::class.java,
      emptySet(), "settings")

  /**
   * Capacity 33 matches GeneratedJsonAdapter(JsonChannel): 21 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("JsonChannel").append(')') }

  override fun fromJson(reader: JsonReader): JsonChannel {
    var id: String? = null
    var type: String? = null
    var targeting: Map<String, List<JsonTarget>>? = null
    var quota: JsonQuota? = null
    var settings: JsonSettings? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> type = stringAdapter.fromJson(reader)
        // Targeting is the only required field: a JSON null throws here, while an empty object {}
        // is accepted as an empty map.
        2 -> targeting = targetingAdapter.fromJson(reader) ?:
            throw unexpectedNull("targeting", "targeting", reader)
        3 -> quota = quotaAdapter.fromJson(reader)
        4 -> settings = settingsAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys are skipped without error.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent targeting key is reported only here, after the whole object has been consumed.
    return JsonChannel(
        id = id,
        type = type,
        targeting = targeting ?: throw missingProperty("targeting", "targeting", reader),
        quota = quota,
        settings = settings
    )
  }

  override fun toJson(writer: JsonWriter, value: JsonChannel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("targeting")
    targetingAdapter.toJson(writer, value.targeting)
    writer.name("quota")
    quotaAdapter.toJson(writer, value.quota)
    writer.name("settings")
    settingsAdapter.toJson(writer, value.settings)
    writer.endObject()
  }
}
