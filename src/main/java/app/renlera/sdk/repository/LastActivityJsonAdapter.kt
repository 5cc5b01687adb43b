/*
 * Converts LastActivity to and from a JSON object that holds a single lastActivityList array. Each
 * element of the array is passed to the adapter that Moshi resolves for LastActivityItem.
 */
package app.renlera.sdk.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class LastActivityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LastActivity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lastActivityList")

  /**
   * Types.newParameterizedType builds the List<LastActivityItem> type at runtime, because a class
   * literal loses its type argument.
   */
  private val listOfLastActivityItemAdapter: JsonAdapter<List<LastActivityItem>> =
      moshi.adapter<List<LastActivityItem>>(Types.newParameterizedType(List::class.java,
      LastActivityItem::class.java), kotlin.collections.emptySet(), "lastActivityList")

  public override fun fromJson(reader: JsonReader): LastActivity {
    var lastActivityList: List<LastActivityItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null array value throws unexpectedNull, while an empty array is accepted and gives an
        // empty list.
        0 -> lastActivityList = listOfLastActivityItemAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("lastActivityList", "lastActivityList", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the object had no lastActivityList key, missingProperty is thrown here; for example, the
    // input {} fails at this point.
    return LastActivity(
        lastActivityList = lastActivityList ?: throw Util.missingProperty("lastActivityList",
            "lastActivityList", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LastActivity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lastActivityList")
    listOfLastActivityItemAdapter.toJson(writer, value_.lastActivityList)
    writer.endObject()
  }

  /**
   * The capacity of 34 is 21 prefix characters, plus 12 for LastActivity, plus 1 closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LastActivity").append(')') }
}
