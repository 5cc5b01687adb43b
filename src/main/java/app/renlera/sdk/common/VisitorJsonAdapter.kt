/*
 * Maps Visitor to and from a JSON object with four required string keys: channel_id,
 * respondent_id, response_id and survey_id. fromJson fills one local per key through the shared
 * string adapter and skips unknown keys. It constructs Visitor only after endObject. toJson writes
 * the four keys in the same fixed order.
 */
package app.renlera.sdk.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VisitorJsonAdapter (moshi: Moshi
) : JsonAdapter<Visitor>() {
      /**
       * Each key's position in this list is the index that selectName returns, from channel_id at
       * 0 to survey_id at 3.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("channel_id", "respondent_id",
          "response_id", "survey_id")

      private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
          "channel_id")

      /**
       * 29 is the exact length of "GeneratedJsonAdapter(Visitor)".
       */
      override fun toString(): String = buildString(29) {
          append("GeneratedJsonAdapter(").append("Visitor").append(')') }

      override fun fromJson(reader: JsonReader): Visitor {
        var channelId: String? = null
        var respondentId: String? = null
        var responseId: String? = null
        var surveyId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
          // Putting the -1 case first changes nothing, because the cases are matched by value.
          when (reader.selectName(options)) {
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
            // A JSON null for any key throws at once, and a repeated key keeps its last value.
            0 -> channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel_id",
                "channel_id", reader)
            1 -> respondentId = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("respondent_id", "respondent_id", reader)
            2 -> responseId = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("response_id", "response_id", reader)
            3 -> surveyId = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("survey_id", "survey_id", reader)
          }
        }
        reader.endObject()
        // Missing keys are checked in the order written, so an object that lacks both
        // respondent_id and survey_id reports respondent_id.
        return Visitor(
            channel_id = channelId ?: throw Util.missingProperty("channel_id", "channel_id", reader),
            respondent_id = respondentId ?: throw Util.missingProperty("respondent_id",
                "respondent_id", reader),
            response_id = responseId ?: throw Util.missingProperty("response_id", "response_id",
                reader),
            survey_id = surveyId ?: throw Util.missingProperty("survey_id", "survey_id", reader)
        )
      }

      override fun toJson(writer: JsonWriter, value_: Visitor?) {
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channel_id")
        stringAdapter.toJson(writer, value_.channel_id)
        writer.name("respondent_id")
        stringAdapter.toJson(writer, value_.respondent_id)
        writer.name("response_id")
        stringAdapter.toJson(writer, value_.response_id)
        writer.name("survey_id")
        stringAdapter.toJson(writer, value_.survey_id)
        writer.endObject()
      }
}
