/*
 * Converts SentryRequestBody to and from JSON objects with Moshi, handing each field to a child
 * adapter resolved once in the constructor. Reading walks the object key by key and matches names
 * against a fixed option list. It keeps values in locals and uses a bit mask to track whether the
 * defaulted platform key appeared. At the end it builds the object directly when platform was
 * read, or through Kotlin's synthetic defaults constructor (looked up by reflection and cached)
 * when it was not. Writing emits all twelve keys in a fixed order.
 */
package app.renlera.sdk.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SentryRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryRequestBody>() {
    /**
     * selectName returns an index into this list, so the order must match the when branches in
     * fromJson: breadcrumbs is 0, user is 11, and an unmatched name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("breadcrumbs", "environment",
            "extra", "level", "logger", "message", "platform", "release", "sdk", "tags", "timestamp",
            "user")

    /**
     * The element type is built with Types.newParameterizedType because List<Breadcrumbs> loses
     * its type argument at runtime under erasure.
     */
    private val listOfBreadcrumbsAdapter: JsonAdapter<List<Breadcrumbs>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Breadcrumbs::class.java),
            emptySet(), "breadcrumbs")

    /**
     * One String adapter serves environment, level, logger, message, platform, release and
     * timestamp, both when reading and when writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "environment")

    private val extraAdapter: JsonAdapter<Extra> = moshi.adapter(Extra::class.java, emptySet(),
            "extra")

    private val sdkAdapter: JsonAdapter<Sdk> = moshi.adapter(Sdk::class.java, emptySet(), "sdk")

    private val tagsAdapter: JsonAdapter<Tags> = moshi.adapter(Tags::class.java, emptySet(), "tags")

    private val userAdapter: JsonAdapter<User> = moshi.adapter(User::class.java, emptySet(), "user")

    @Volatile
    private var constructorRef: Constructor<SentryRequestBody>? = null

    /**
     * Capacity 39 equals the length of the built text: 21 + 17 + 1 characters.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("SentryRequestBody").append(')') }

    override fun fromJson(reader: JsonReader): SentryRequestBody {
        var breadcrumbs: List<Breadcrumbs>? = null
        var environment: String? = null
        var extra: Extra? = null
        var level: String? = null
        var logger: String? = null
        var message: String? = null
        var platform: String? = null
        var release: String? = null
        var sdk: Sdk? = null
        var tags: Tags? = null
        var timestamp: String? = null
        var user: User? = null
        // All 32 bits are set; a set bit marks a defaulted parameter whose value was not read, and
        // only bit 6, for platform, is ever cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Each branch stores into its local, so a key repeated in the object keeps its last
            // value. An explicit JSON null for any field throws rather than falling back to a
            // default.
            when (reader.selectName(options)) {
                0 -> breadcrumbs =
                        listOfBreadcrumbsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("breadcrumbs", "breadcrumbs", reader)
                1 -> environment = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("environment", "environment", reader)
                2 -> extra = extraAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extra",
                        "extra", reader)
                3 -> level = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level",
                        "level", reader)
                4 -> logger = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logger",
                        "logger", reader)
                5 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                6 -> {
                    // 'platform' has a default value; clear its bit once a value has been read.
                    platform = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("platform", "platform", reader)
                    // Bit 6 matches platform's position in the constructor: -1 and not 0x40 gives
                    // 0xFFFFFFBF, which is -65.
                    mask = mask and 0x00000040.inv()
                }
                7 -> release = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("release",
                        "release", reader)
                8 -> sdk = sdkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdk", "sdk",
                        reader)
                9 -> tags = tagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
                        "tags", reader)
                10 -> timestamp = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("timestamp", "timestamp", reader)
                11 -> user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user",
                        "user", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName then skipValue consumes both halves of the unknown entry, so the
                    // next hasNext sees the following key.
                    reader.skipValue()
                }
            }
        }
        // Missing required keys are only detected after the whole object is consumed, by the
        // missingProperty throws below.
        reader.endObject()
        // Equality holds only when platform was read, so its local is non-null and the cast below
        // cannot fail; otherwise mask is still -1.
        if (mask == 0xFFFFFFBF.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return SentryRequestBody(
                breadcrumbs = breadcrumbs ?: throw Util.missingProperty("breadcrumbs",
                    "breadcrumbs", reader),
                environment = environment ?: throw Util.missingProperty("environment",
                    "environment", reader),
                extra = extra ?: throw Util.missingProperty("extra", "extra", reader),
                level = level ?: throw Util.missingProperty("level", "level", reader),
                logger = logger ?: throw Util.missingProperty("logger", "logger", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader),
                platform = platform as String,
                release = release ?: throw Util.missingProperty("release", "release", reader),
                sdk = sdk ?: throw Util.missingProperty("sdk", "sdk", reader),
                tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp",
                    reader),
                user = user ?: throw Util.missingProperty("user", "user", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, which applies the defaults
            // when it encounters `null`s in the arguments.
            @Suppress("UNCHECKED_CAST")
            val localConstructorRef = this.constructorRef ?: SentryRequestBody::class.java.getDeclaredConstructor(List::class.java,
            String::class.java, Extra::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Sdk::class.java, Tags::class.java,
            String::class.java, User::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the declared parameter order, then the mask, whose set platform bit
            // makes Kotlin substitute the default "android" for the null platform, then a null
            // marker.
            return localConstructorRef.newInstance(
                breadcrumbs ?: throw Util.missingProperty("breadcrumbs", "breadcrumbs", reader),
                environment ?: throw Util.missingProperty("environment", "environment", reader),
                extra ?: throw Util.missingProperty("extra", "extra", reader),
                level ?: throw Util.missingProperty("level", "level", reader),
                logger ?: throw Util.missingProperty("logger", "logger", reader),
                message ?: throw Util.missingProperty("message", "message", reader),
                platform,
                release ?: throw Util.missingProperty("release", "release", reader),
                sdk ?: throw Util.missingProperty("sdk", "sdk", reader),
                tags ?: throw Util.missingProperty("tags", "tags", reader),
                timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                user ?: throw Util.missingProperty("user", "user", reader),
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes every property in the same order as the options list, including platform even when it
     * holds its default. A null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SentryRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("breadcrumbs")
        listOfBreadcrumbsAdapter.toJson(writer, value_.breadcrumbs)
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
        writer.name("sdk")
        sdkAdapter.toJson(writer, value_.sdk)
        writer.name("tags")
        tagsAdapter.toJson(writer, value_.tags)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timestamp)
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.endObject()
    }
}
