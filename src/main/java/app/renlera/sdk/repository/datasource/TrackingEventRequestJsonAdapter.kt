/*
 * Reads and writes TrackingEventRequest as a JSON object with the keys type, category, created_at,
 * properties and request_id. fromJson stores each recognised key in a local and skips unknown
 * keys. Only after endObject does it check that the four required values arrived; properties alone
 * may be absent or null. toJson emits the five names in a fixed order, passing each value to a
 * field adapter that was built once in the constructor.
 */
package app.renlera.sdk.repository.datasource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.ZonedDateTime

public class TrackingEventRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TrackingEventRequest>() {
  /**
   * selectName returns the position of a key in this list, and the when branches in fromJson
   * depend on those positions. Inserting or reordering a name here means renumbering the branches.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("type", "category", "created_at",
      "properties", "request_id")

  /**
   * One String adapter serves type, category and request_id, even though it was requested under
   * the name type.
   */
  public val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * The text format of created_at is set by whatever ZonedDateTime adapter the Moshi instance
   * returns, not by this class.
   */
  public val createdAtAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java,
      emptySet(), "createdAt")

  /**
   * This is looked up as Map rather than HashMap, so the Moshi instance may supply a different
   * adapter here than for the visitor property map.
   */
  public val propertiesAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "properties")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TrackingEventRequest").append(')') }

  public override fun fromJson(reader: JsonReader): TrackingEventRequest {
    var type: String? = null
    var category: String? = null
    var createdAt: ZonedDateTime? = null
    var properties: Map<String, Any>? = null
    var requestId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
            "category", reader)
        2 -> createdAt = createdAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "createdAt", "created_at", reader)
        // There is no null check here, so an explicit JSON null and an absent key both leave
        // properties null.
        3 -> properties = propertiesAdapter.fromJson(reader)
        4 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "request_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TrackingEventRequest(
      type = type ?: throw Util.missingProperty("type", "type", reader),
      category = category ?: throw Util.missingProperty("category", "category", reader),
      createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
      properties = properties,
      requestId = requestId ?: throw Util.missingProperty("requestId", "request_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: TrackingEventRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("category")
    stringAdapter.toJson(writer, value.category)
    writer.name("created_at")
    createdAtAdapter.toJson(writer, value.createdAt)
    writer.name("properties")
    propertiesAdapter.toJson(writer, value.properties)
    writer.name("request_id")
    stringAdapter.toJson(writer, value.requestId)
    writer.endObject()
  }
}
