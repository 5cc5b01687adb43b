/*
 * Converts JSON objects to and from JsonLiveResponseMessageQuestion: three string fields plus a
 * nested "payload" object. fromJson reads names in any order into nullable locals and skips
 * unknown names. After endObject it builds the result, throwing if any of the four fields was
 * missing or explicitly null. Payload conversion is delegated to the adapter Moshi supplies for
 * JsonLiveMessagePayload, obtained once when this adapter is constructed. toJson writes sid,
 * room_id, type and payload in that fixed order.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @see JsonLiveResponseMessageQuestion
 */
public class JsonLiveResponseMessageQuestionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JsonLiveResponseMessageQuestion>() {
    /**
     * Indices 0 to 3 must line up with the when branches in fromJson; for example, "payload"
     * selects 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sid", "room_id", "type",
            "payload")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "sid")

    /**
     * fromJson rejects a null result from this adapter, including a JSON null, so payload is
     * effectively required.
     */
    private val payloadAdapter: JsonAdapter<JsonLiveMessagePayload> =
            moshi.adapter(JsonLiveMessagePayload::class.java, emptySet(), "payload")

    public override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("JsonLiveResponseMessageQuestion").append(')') }

    override fun fromJson(reader: JsonReader): JsonLiveResponseMessageQuestion {
        var sid: String? = null
        var roomId: String? = null
        var type: String? = null
        var payload: JsonLiveMessagePayload? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested value, such as an unknown object or array,
                    // so extra fields do not break parsing.
                    reader.skipValue()
                }
                0 -> sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid", reader)
                1 -> roomId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomId", "room_id",
                        reader)
                2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload",
                        "payload", reader)
            }
        }
        reader.endObject()
        // For example, {"sid":"a","room_id":"r","type":"t"} has no payload and throws
        // missingProperty here, after the whole object has been consumed.
        return JsonLiveResponseMessageQuestion(
            sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
            roomId = roomId ?: throw Util.missingProperty("roomId", "room_id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: JsonLiveResponseMessageQuestion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sid")
        stringAdapter.toJson(writer, value_.sid)
        writer.name("room_id")
        stringAdapter.toJson(writer, value_.roomId)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("payload")
        // The nested payload is written through its own adapter, so its shape is decided there.
        payloadAdapter.toJson(writer, value_.payload)
        writer.endObject()
    }
}
