/*
 * Converts Settings to and from a JSON object with Moshi. Reading collects the iconUrl, title,
 * subtitle and params keys into local nullable variables and builds Settings only after the
 * closing brace. The three string fields share one delegate adapter, while params goes through the
 * SettingsParams adapter taken from the same Moshi instance. Writing emits the four names in a
 * fixed order.
 */
package app.renlera.sdk.survey.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SettingsJsonAdapter(moshi: Moshi) : JsonAdapter<Settings>() {
    /**
     * selectName returns the position of a matched name in this list, so the order here must match
     * the 0 to 3 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("iconUrl", "title", "subtitle",
                    "params")

    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "iconUrl")

    private val paramsAdapter: JsonAdapter<SettingsParams?> =
            moshi.adapter(SettingsParams::class.java, emptySet(), "params")

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("Settings").append(')') }

    override fun fromJson(reader: JsonReader): Settings {
        var iconUrl: String? = null
        var title: String? = null
        var subtitle: String? = null
        var params: SettingsParams? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that never appears leaves its field null. A repeated key overwrites, so the
            // last value wins.
            when (reader.selectName(options)) {
                0 -> iconUrl = stringAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> subtitle = stringAdapter.fromJson(reader)
                3 -> params = paramsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested arrays or objects, so
                    // the next hasNext call lands on a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Settings(
                iconUrl = iconUrl, title = title, subtitle =
        subtitle, params = params
        )
    }

    override fun toJson(writer: JsonWriter, value: Settings?) {
        // This adapter rejects a null root. Callers that need null must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to" +
                    " write nullable values.")
        }
        writer.beginObject()
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("params")
        paramsAdapter.toJson(writer, value.params)
        writer.endObject()
    }
}
