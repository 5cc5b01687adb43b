/*
 * Converts JsonLiveCallToAction to and from JSON using Moshi's streaming reader and writer.
 * fromJson reads the object's names in a single pass and matches each one against the options
 * table. It hands each value to a child adapter that was obtained from the Moshi instance at
 * construction, and it skips names that are not in the table. The fields choices, scores and input
 * may be null or absent, but type must appear with a non-null string. toJson writes all four names
 * in a fixed order.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class JsonLiveCallToActionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<JsonLiveCallToAction>() {
  /**
   * selectName returns the position in this list: 0 choices, 1 scores, 2 input, 3 type. The when
   * branches in fromJson depend on that order, so reordering the list means renumbering them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("choices", "scores", "input",
      "type")

  /**
   * Both choices and scores are List<JsonLiveButton>?, so this one adapter serves both fields.
   */
  private val nullableListOfJsonLiveButtonAdapter:
      JsonAdapter<List<JsonLiveButton>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, JsonLiveButton::class.java),
      emptySet(), "choices")

  private val nullableJsonInputAdapter: JsonAdapter<JsonInput?> =
      moshi.adapter(JsonInput::class.java, emptySet(), "input")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("JsonLiveCallToAction").append(')') }

  override fun fromJson(reader: JsonReader): JsonLiveCallToAction {
    var choices: List<JsonLiveButton>? = null
    var scores: List<JsonLiveButton>? = null
    var input: JsonInput? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> choices = nullableListOfJsonLiveButtonAdapter.fromJson(reader)
        1 -> scores = nullableListOfJsonLiveButtonAdapter.fromJson(reader)
        2 -> input = nullableJsonInputAdapter.fromJson(reader)
        // An explicit JSON null for type fails here at once. A type that never appears fails only
        // after the whole object has been read.
        3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // -1 means the name is not in options. Skipping both the name and its value leaves the
          // reader at the next name, so parsing can continue.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a name appears more than once, the later assignment overwrites the earlier one, so the
    // last value wins.
    return JsonLiveCallToAction(
        choices = choices,
        scores = scores,
        input = input,
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: JsonLiveCallToAction?) {
    if (value == null) {
      // A null value is rejected here. To write null, callers must wrap the adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("choices")
    nullableListOfJsonLiveButtonAdapter.toJson(writer, value.choices)
    writer.name("scores")
    nullableListOfJsonLiveButtonAdapter.toJson(writer, value.scores)
    writer.name("input")
    nullableJsonInputAdapter.toJson(writer, value.input)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
