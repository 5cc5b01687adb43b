/*
 * Converts Tags to and from a JSON object with the keys "category" and "AndroidVersion", both
 * required non-null strings. fromJson matches each key to an index through options, keeps the
 * values in locals and builds Tags only after the whole object is read. toJson writes both keys in
 * a fixed order.
 */
package app.renlera.sdk.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TagsJsonAdapter (moshi: Moshi
) : JsonAdapter<Tags>() {
      /**
       * The order in this list sets the cases in fromJson: 0 is category and 1 is AndroidVersion.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("category", "AndroidVersion")

      private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
          "category")

      /**
       * The capacity 26 is the exact length of "GeneratedJsonAdapter(Tags)".
       */
      override fun toString(): String = buildString(26) {
          append("GeneratedJsonAdapter(").append("Tags").append(')') }

      override fun fromJson(reader: JsonReader): Tags {
        var category: String? = null
        var androidVersion: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
          // A repeated key overwrites the earlier value, and a JSON null throws instead of leaving
          // the field unset.
          when (reader.selectName(options)) {
            0 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                "category", reader)
            1 -> androidVersion = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("AndroidVersion", "AndroidVersion", reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // Missing keys are reported only here, after endObject, so {"category":"a"} fails and
        // names AndroidVersion.
        return Tags(
            category = category ?: throw Util.missingProperty("category", "category", reader),
            AndroidVersion = androidVersion ?: throw Util.missingProperty("AndroidVersion",
                "AndroidVersion", reader)
        )
      }

      override fun toJson(writer: JsonWriter, value_: Tags?) {
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("AndroidVersion")
        stringAdapter.toJson(writer, value_.AndroidVersion)
        writer.endObject()
      }
}
