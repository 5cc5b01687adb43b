/*
 * Converts Extra to and from a JSON object with the keys arguments and visitor. Keys may arrive in
 * any order and unknown keys are skipped. A null or absent value for either key stops reading with
 * an exception, and toJson always writes arguments before visitor.
 */
package app.renlera.sdk.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ExtraJsonAdapter(moshi: Moshi) : JsonAdapter<Extra?>() {
    private val options: JsonReader.Options = JsonReader.Options.of("arguments", "visitor")

    /**
     * arguments is looked up as List<Any>, so list elements are decoded by whatever adapter the
     * Moshi instance supplies for Any. An empty JSON array gives an empty list and passes the null
     * checks.
     */
    private val listOfAnyAdapter: JsonAdapter<List<Any>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Any::class.java),
        emptySet(), "arguments"
    )

    private val visitorAdapter: JsonAdapter<Visitor> = moshi.adapter(
        Visitor::class.java,
        emptySet(), "visitor"
    )

    /**
     * The capacity of 27 is 21 for the prefix, plus 5 for Extra, plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String {
        return buildString(27) {
            append("GeneratedJsonAdapter(").append("Extra").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Extra {
        var arguments: List<Any>? = null
        var visitor: Visitor? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> arguments =
                    listOfAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "arguments", "arguments", reader
                    )
                1 -> visitor =
                    visitorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "visitor", "visitor",
                        reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"visitor":{...}} with no arguments key reads without error up to this point,
        // then fails here with a missing-property error for arguments.
        return Extra(
            arguments ?: throw Util.missingProperty("arguments", "arguments", reader),
            visitor ?: throw Util.missingProperty("visitor", "visitor", reader)
        )
    }

    /**
     * A null Extra throws instead of being written as JSON null. Wrap the adapter with nullSafe to
     * allow null.
     */
    override fun toJson(writer: JsonWriter, value_: Extra?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("arguments")
        listOfAnyAdapter.toJson(writer, value_.arguments)
        writer.name("visitor")
        visitorAdapter.toJson(writer, value_.visitor)
        writer.endObject()
    }
}
