/*
 * Reads and writes User as a JSON object whose only known key is "id", a required non-null string.
 * Other keys are skipped when reading.
 */
package app.renlera.sdk.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserJsonAdapter (moshi: Moshi
) : JsonAdapter<User>() {
      private val options: JsonReader.Options = JsonReader.Options.of("id")

      private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
          "id")

      /**
       * 26 is the exact length of "GeneratedJsonAdapter(User)".
       */
      override fun toString(): String = buildString(26) {
          append("GeneratedJsonAdapter(").append("User").append(')') }

      override fun fromJson(reader: JsonReader): User {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            // A JSON null throws here, and a later duplicate "id" replaces an earlier one.
            0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // A missing "id" is reported only after the object closes, so {"name":"x"} throws a
        // missing-property error.
        return User(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
      }

      override fun toJson(writer: JsonWriter, value_: User?) {
        // Null is rejected here, so callers that need to write null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
      }
}
