/*
 * Reads and writes JsonLiveQuestion as a JSON object with keys id, call_to_action and messages.
 * fromJson hands each known key to a nested adapter made from the given Moshi instance and skips
 * all other keys. A JSON null fails at once at its key, while an absent key fails only after the
 * whole object has been read. toJson writes the three keys in a fixed order.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class JsonLiveQuestionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JsonLiveQuestion>() {

    /**
     * selectName returns the index in this list, so id is 0, call_to_action 1 and messages 2,
     * matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "call_to_action", "messages")
    /**
     * The nullable type lets a JSON null for id reach the unexpectedNull check in fromJson.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    private val callToActionAdapter: JsonAdapter<JsonLiveCallToAction> = moshi.adapter(JsonLiveCallToAction::class.java, emptySet(), "callToAction")
    private val messagesAdapter: JsonAdapter<List<JsonLiveMessage>> = moshi.adapter(Types.newParameterizedType(List::class.java, JsonLiveMessage::class.java), emptySet(), "messages")

    /**
     * The capacity of 38 is the exact text length: 21 for the prefix with its opening parenthesis,
     * 16 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(JsonLiveQuestion)") }

    override fun fromJson(reader: JsonReader): JsonLiveQuestion? {
        var idValue: String? = null
        var callToActionValue: JsonLiveCallToAction? = null
        var messagesValue: List<JsonLiveMessage>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last one wins.
                0 -> idValue = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> callToActionValue = callToActionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callToAction", "call_to_action", reader)
                2 -> messagesValue = messagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messages", "messages", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return JsonLiveQuestion(
            id = idValue ?: throw Util.missingProperty("id", "id", reader),
            callToAction = callToActionValue ?: throw Util.missingProperty("callToAction", "call_to_action", reader),
            messages = messagesValue ?: throw Util.missingProperty("messages", "messages", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: JsonLiveQuestion?) {
        // A null value throws here, so callers that need to write nullable values wrap this
        // adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            writer.name("id")
            nullableStringAdapter.toJson(writer, value_.id)
            writer.name("call_to_action")
            callToActionAdapter.toJson(writer, value_.callToAction)
            writer.name("messages")
            messagesAdapter.toJson(writer, value_.messages)
            endObject()
        }
    }
}
