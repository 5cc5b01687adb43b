/*
 * Converts Breadcrumbs to and from a JSON object with one key per property. Three delegate
 * adapters do the per-value work, and all are fetched once from the Moshi instance at
 * construction: one String adapter serves all seven string properties, and the other two handle
 * Extra and User. fromJson collects values into local nullables while reading keys in any order,
 * and builds the object only after every key has been seen. toJson writes the keys in a fixed
 * order.
 */
package app.renlera.sdk.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BreadcrumbsJsonAdapter(moshi: Moshi) : JsonAdapter<Breadcrumbs?>() {
    /**
     * The order of keys here fixes the index that selectName returns, so environment is 0 and user
     * is 8. If this list is reordered without changing the when branches in fromJson, values go to
     * the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "environment", "extra", "level", "logger", "message", "platform",
        "release", "timestamp", "user"
    )

    /**
     * This one String adapter is shared by every string property, even though the lookup names
     * only environment.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "environment"
    )

    private val extraAdapter: JsonAdapter<Extra> = moshi.adapter(
        Extra::class.java,
        emptySet(), "extra"
    )

    private val userAdapter: JsonAdapter<User> = moshi.adapter(
        User::class.java,
        emptySet(), "user"
    )

    /**
     * The capacity of 33 is the exact length of the result: 21 characters for the prefix, 11 for
     * Breadcrumbs and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Breadcrumbs").append(')')
    }

    /**
     * Reads one object and throws JsonDataException when a known key holds JSON null or when any
     * of the nine keys is absent.
     */
    override fun fromJson(reader: JsonReader): Breadcrumbs {
        // Each local stays null until its key is read, which is how the missing-property checks
        // below tell a present key from an absent one.
        var environment: String? = null
        var extra: Extra? = null
        var level: String? = null
        var logger: String? = null
        var message: String? = null
        var platform: String? = null
        var release: String? = null
        var timestamp: String? = null
        var user: User? = null

        reader.beginObject()
        // A key that appears twice is read twice, and the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> environment =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "environment", "environment", reader
                    )
                1 -> extra =
                    extraAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "extra", "extra",
                        reader
                    )
                2 -> level =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "level", "level",
                        reader
                    )
                3 -> logger =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "logger", "logger",
                        reader
                    )
                4 -> message =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "message", "message",
                        reader
                    )
                5 -> platform =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "platform", "platform",
                        reader
                    )
                6 -> release =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "release", "release",
                        reader
                    )
                7 -> timestamp =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timestamp", "timestamp",
                        reader
                    )
                8 -> user =
                    userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
                -1 -> {
                    // Unknown keys give -1. Both the name and its whole value, including any
                    // nested object or array, are consumed so that the reader is left on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The checks run after endObject, so an absent key is reported only once the whole object
        // has been consumed. The first missing property in constructor order is the one named in
        // the error.
        reader.endObject()
        return Breadcrumbs(
            environment ?: throw Util.missingProperty("environment", "environment", reader),
            extra ?: throw Util.missingProperty("extra", "extra", reader),
            level ?: throw Util.missingProperty("level", "level", reader),
            logger ?: throw Util.missingProperty("logger", "logger", reader),
            message ?: throw Util.missingProperty("message", "message", reader),
            platform ?: throw Util.missingProperty("platform", "platform", reader),
            release ?: throw Util.missingProperty("release", "release", reader),
            timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            user ?: throw Util.missingProperty("user", "user", reader)
        )
    }

    /**
     * A null value is rejected instead of being written as JSON null. Callers who need null output
     * must wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: Breadcrumbs?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All nine keys are always written, so output from toJson contains every key that fromJson
        // requires.
        writer.beginObject()
        writer.name("environment")
        stringAdapter.toJson(writer, value_.environment)
        writer.name("extra")
        extraAdapter.toJson(writer, value_.extra)
        writer.name("level")
        stringAdapter.toJson(writer, value_.level)
        writer.name("logger")
        stringAdapter.toJson(writer, value_.logger)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.name("release")
        stringAdapter.toJson(writer, value_.release)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timestamp)
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.endObject()
    }
}
