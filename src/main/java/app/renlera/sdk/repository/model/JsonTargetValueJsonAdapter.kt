/*
 * Reads and writes JsonTargetValue as a JSON object with the optional keys vs, vs_arr, vn and vb.
 * fromJson fills one local per key as it meets that key, so absent, unknown or null keys just
 * leave their field null and no key is ever required. toJson writes all four keys in a fixed
 * order.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class JsonTargetValueJsonAdapter(moshi: Moshi) : JsonAdapter<JsonTargetValue>() {
  /**
   * The index order drives the when in fromJson: vs is 0, vs_arr 1, vn 2 and vb 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vs", "vs_arr", "vn", "vb")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "vs")

  private val listOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "vsArr")

  /**
   * Requests the boxed Integer, whose Moshi adapter reads a JSON null as null, which matches the
   * nullable vn.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "vn")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "vb")

  /**
   * The capacity 37 is the exact length: 21 for GeneratedJsonAdapter( plus 15 for JsonTargetValue
   * plus 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("JsonTargetValue").append(')') }

  override fun fromJson(reader: JsonReader): JsonTargetValue {
    var vs: String? = null
    var vsArr: List<String>? = null
    var vn: Int? = null
    var vb: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is decoded twice, and the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> vs = stringAdapter.fromJson(reader)
        1 -> vsArr = listOfStringAdapter.fromJson(reader)
        2 -> vn = intAdapter.fromJson(reader)
        3 -> vb = booleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JsonTargetValue(
        vs = vs,
        vsArr = vsArr,
        vn = vn,
        vb = vb
    )
  }

  override fun toJson(writer: JsonWriter, value: JsonTargetValue?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vs")
    stringAdapter.toJson(writer, value.vs)
    writer.name("vs_arr")
    listOfStringAdapter.toJson(writer, value.vsArr)
    writer.name("vn")
    intAdapter.toJson(writer, value.vn)
    writer.name("vb")
    booleanAdapter.toJson(writer, value.vb)
    writer.endObject()
  }
}
