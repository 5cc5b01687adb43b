/*
 * Converts ResponseSession to and from a JSON object with eight camelCase keys. status, format and
 * position are required: an explicit null for one of them throws while reading, and an absent one
 * throws once the object is closed. The other five fields stay null when absent. status and format
 * are decoded through enum adapters from the Moshi instance, which are created once in the
 * constructor and reused on every call.
 */
package app.renlera.sdk.survey.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.ZonedDateTime

class ResponseSessionJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseSession>() {
    /**
     * Indices 0 to 7 follow the constructor parameter order and must stay aligned with the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("status", "respondentId", "responseId", "createdAt", "token", "settings", "format",
                    "position")

    private val statusAdapter: JsonAdapter<ResponseSessionStatus> =
            moshi.adapter(ResponseSessionStatus::class.java, emptySet(), "status")

    /**
     * Shared by respondentId, responseId, token and position. Because it is typed String?,
     * position's non-null rule is enforced by the elvis throw in fromJson, not by the adapter
     * itself.
     */
    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "respondentId")

    /**
     * Looked up once here. How the timestamp text becomes a ZonedDateTime is decided by whatever
     * adapter the Moshi instance supplies.
     */
    private val createdAtAdapter: JsonAdapter<ZonedDateTime?> =
            moshi.adapter(ZonedDateTime::class.java, emptySet(), "createdAt")

    private val settingsAdapter: JsonAdapter<Settings?> =
            moshi.adapter(Settings::class.java, emptySet(), "settings")

    private val formatAdapter: JsonAdapter<SurveyFormat> =
            moshi.adapter(SurveyFormat::class.java, emptySet(), "format")

    /**
     * The capacity 37 is 21 for GeneratedJsonAdapter( plus 15 for ResponseSession plus 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("ResponseSession").append(')') }

    override fun fromJson(reader: JsonReader): ResponseSession {
        var status: ResponseSessionStatus? = null
        var respondentId: String? = null
        var responseId: String? = null
        var createdAt: ZonedDateTime? = null
        var token: String? = null
        var settings: Settings? = null
        var format: SurveyFormat? = null
        var position: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                1 -> respondentId = stringAdapter.fromJson(reader)
                2 -> responseId = stringAdapter.fromJson(reader)
                3 -> createdAt = createdAtAdapter.fromJson(reader)
                4 -> token = stringAdapter.fromJson(reader)
                5 -> settings = settingsAdapter.fromJson(reader)
                6 -> format = formatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("format",
                        "format", reader)
                // Unlike the other string fields, position rejects null, even though it shares the
                // nullable stringAdapter.
                7 -> position = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
                        "position", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object holding only status and format gets through the loop, then throws
        // missingProperty for position here. The five nullable fields would simply have stayed
        // null.
        return ResponseSession(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                respondentId = respondentId, responseId = responseId, createdAt = createdAt,
                token = token, settings = settings,
                format = format ?: throw Util.missingProperty("format", "format", reader),
                position = position ?: throw Util.missingProperty("position", "position", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ResponseSession?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to" +
                    " write nullable values.")
        }
        // All eight keys are written in constructor order, and isCardFormat is not written.
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("respondentId")
        stringAdapter.toJson(writer, value.respondentId)
        writer.name("responseId")
        stringAdapter.toJson(writer, value.responseId)
        writer.name("createdAt")
        createdAtAdapter.toJson(writer, value.createdAt)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("settings")
        settingsAdapter.toJson(writer, value.settings)
        writer.name("format")
        formatAdapter.toJson(writer, value.format)
        writer.name("position")
        stringAdapter.toJson(writer, value.position)
        writer.endObject()
    }
}
