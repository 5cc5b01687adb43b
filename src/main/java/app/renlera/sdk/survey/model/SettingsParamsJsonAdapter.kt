/*
 * Converts SettingsParams to and from a JSON object with Moshi, following the same loop as the
 * Settings adapter. Two colour strings share one delegate adapter, and the whitemark flag uses a
 * boxed Boolean delegate. Unknown keys are skipped, and any key that is absent stays null. Writing
 * always emits the three names in declaration order.
 */
package app.renlera.sdk.survey.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SettingsParamsJsonAdapter(moshi: Moshi) : JsonAdapter<SettingsParams>() {
    private val options: JsonReader.Options = JsonReader.Options
            .of("responseBackgroundColor", "responseTextColor",
                    "whitemark")

    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "responseBackgroundColor")

    /**
     * javaObjectType selects java.lang.Boolean rather than the primitive type, so this delegate
     * can hand back null for a JSON null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "whitemark")

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("SettingsParams").append(')') }

    override fun fromJson(reader: JsonReader): SettingsParams {
        var responseBackgroundColor: String? = null
        var responseTextColor: String? = null
        var whitemark: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"whitemark":true,"extra":[1]}, whitemark becomes true, both colours stay null,
            // and extra is skipped as a name plus its whole array.
            when (reader.selectName(options)) {
                0 -> responseBackgroundColor = stringAdapter.fromJson(reader)
                1 -> responseTextColor = stringAdapter.fromJson(reader)
                2 -> whitemark = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SettingsParams(
                responseBackgroundColor = responseBackgroundColor, responseTextColor =
        responseTextColor, whitemark = whitemark
        )
    }

    override fun toJson(writer: JsonWriter, value: SettingsParams?) {
        // A null root throws here rather than writing JSON null, so nullable callers need
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to" +
                    " write nullable values.")
        }
        writer.beginObject()
        writer.name("responseBackgroundColor")
        stringAdapter.toJson(writer, value.responseBackgroundColor)
        writer.name("responseTextColor")
        stringAdapter.toJson(writer, value.responseTextColor)
        writer.name("whitemark")
        booleanAdapter.toJson(writer, value.whitemark)
        writer.endObject()
    }
}
