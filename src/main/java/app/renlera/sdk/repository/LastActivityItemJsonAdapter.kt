/*
 * Converts LastActivityItem to and from a JSON object. Each field goes through an adapter that is
 * resolved once from the given Moshi instance. Reading and writing cover the same two keys.
 */
package app.renlera.sdk.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.ZonedDateTime

public class LastActivityItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LastActivityItem>() {
  /**
   * selectName returns 0 for respondentId and 1 for lastActivityDateTime, so this order must match
   * the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("respondentId",
      "lastActivityDateTime")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, kotlin.collections.emptySet(), "respondentId")

  private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
      moshi.adapter(ZonedDateTime::class.java, kotlin.collections.emptySet(),
      "lastActivityDateTime")

  public override fun fromJson(reader: JsonReader): LastActivityItem {
    // Both start as null so that a key missing from the JSON can be detected; if a key is
    // repeated, its last value wins.
    var respondentId: String? = null
    var lastActivityDateTime: ZonedDateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once with unexpectedNull, while a missing key fails
        // only after the object has been read.
        0 -> respondentId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("respondentId", "respondentId", reader)
        1 -> lastActivityDateTime = zonedDateTimeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lastActivityDateTime", "lastActivityDateTime", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This runs after endObject, so the whole object is consumed before any missingProperty error
    // is thrown.
    return LastActivityItem(
        respondentId = respondentId ?: throw Util.missingProperty("respondentId", "respondentId",
            reader),
        lastActivityDateTime = lastActivityDateTime ?:
            throw Util.missingProperty("lastActivityDateTime", "lastActivityDateTime", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LastActivityItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("respondentId")
    stringAdapter.toJson(writer, value_.respondentId)
    writer.name("lastActivityDateTime")
    zonedDateTimeAdapter.toJson(writer, value_.lastActivityDateTime)
    writer.endObject()
  }

  /**
   * The capacity of 38 is the exact length of the result: 21 characters for the prefix, 16 for the
   * type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("LastActivityItem").append(')') }
}
