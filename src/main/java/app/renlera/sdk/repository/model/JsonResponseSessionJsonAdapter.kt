/*
 * Parses and emits JsonResponseSession as a JSON object with seven snake_case keys, of which only
 * status is required. fromJson reads known keys in any order into nullable locals and discards
 * unknown keys. After endObject it builds the session, failing only when status was absent or
 * null. The created_at time and the nested widget_settings and tag_settings objects are handled by
 * adapters the Moshi instance provides, each looked up once at construction.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.ZonedDateTime

class JsonResponseSessionJsonAdapter(moshi: Moshi) : JsonAdapter<JsonResponseSession>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "respondent_id",
      "response_id", "created_at", "token", "widget_settings", "tag_settings")

  /**
   * This non-null String adapter is used for status only; the three optional strings go through
   * nullableStringAdapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  /**
   * Shared by respondent_id, response_id and token; a JSON null for any of them simply yields
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "respondentId")

  private val createdAtAdapter: JsonAdapter<ZonedDateTime?> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "createdAt")

  /**
   * Whatever this adapter returns, including null for a JSON null, is stored as is; no field of
   * the nested settings is checked here.
   */
  private val widgetSettingsAdapter: JsonAdapter<JsonWidgetSettings?> =
      moshi.adapter(JsonWidgetSettings::class.java, emptySet(), "widgetSettings")

  private val tagSettingsAdapter: JsonAdapter<JsonTagSettings?> =
      moshi.adapter(JsonTagSettings::class.java, emptySet(), "tagSettings")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("JsonResponseSession").append(')') }

  override fun fromJson(reader: JsonReader): JsonResponseSession {
    var status: String? = null
    var respondentId: String? = null
    var responseId: String? = null
    var createdAt: ZonedDateTime? = null
    var token: String? = null
    var widgetSettings: JsonWidgetSettings? = null
    var tagSettings: JsonTagSettings? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        1 -> respondentId = nullableStringAdapter.fromJson(reader)
        2 -> responseId = nullableStringAdapter.fromJson(reader)
        3 -> createdAt = createdAtAdapter.fromJson(reader)
        4 -> token = nullableStringAdapter.fromJson(reader)
        5 -> widgetSettings = widgetSettingsAdapter.fromJson(reader)
        6 -> tagSettings = tagSettingsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"status":"open","extra":[1,2]} yields a session with status open and the six
    // other fields null, because extra is skipped. {"token":"t"} fails because status is missing.
    return JsonResponseSession(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        respondentId = respondentId,
        responseId = responseId,
        createdAt = createdAt,
        token = token,
        widgetSettings = widgetSettings,
        tagSettings = tagSettings
    )
  }

  override fun toJson(writer: JsonWriter, value: JsonResponseSession?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All seven names are written in the same order as options, even when their values are null.
    // fromJson does not depend on that order.
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("respondent_id")
    nullableStringAdapter.toJson(writer, value.respondentId)
    writer.name("response_id")
    nullableStringAdapter.toJson(writer, value.responseId)
    writer.name("created_at")
    createdAtAdapter.toJson(writer, value.createdAt)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value.token)
    writer.name("widget_settings")
    widgetSettingsAdapter.toJson(writer, value.widgetSettings)
    writer.name("tag_settings")
    tagSettingsAdapter.toJson(writer, value.tagSettings)
    writer.endObject()
  }
}
