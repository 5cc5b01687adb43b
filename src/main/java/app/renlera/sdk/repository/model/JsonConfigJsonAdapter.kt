/*
 * Maps JsonConfig to a JSON object holding one string and three long values under snake_case keys.
 * fromJson collects each known key into a nullable local and skips everything else. It builds the
 * config only once endObject has consumed the closing brace, so all four keys must have appeared
 * with non-null values. toJson writes the four keys in declaration order through two shared
 * adapters created once per instance.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JsonConfigJsonAdapter(moshi: Moshi) : JsonAdapter<JsonConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rpc_endpoint",
      "local_targeting_refresh_time", "remote_targeting_refresh_time", "event_submission_time")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "rpcEndpoint")

  /**
   * In Kotlin, Long::class.java is the primitive long class, and this one adapter handles all
   * three times. A JSON null for any of them ends in a JsonDataException, either from the adapter
   * itself or from the null check that follows.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "localTargetingRefreshTime")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("JsonConfig").append(')') }

  override fun fromJson(reader: JsonReader): JsonConfig {
    var rpcEndpoint: String? = null
    var localTargetingRefreshTime: Long? = null
    var remoteTargetingRefreshTime: Long? = null
    var eventSubmissionTime: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> rpcEndpoint = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "rpcEndpoint", "rpc_endpoint", reader)
        1 -> localTargetingRefreshTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "localTargetingRefreshTime", "local_targeting_refresh_time", reader)
        2 -> remoteTargetingRefreshTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "remoteTargetingRefreshTime", "remote_targeting_refresh_time", reader)
        3 -> eventSubmissionTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "eventSubmissionTime", "event_submission_time", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName must run first so the reader moves past the unmatched name. skipValue then
          // discards the whole value, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are evaluated in order. For example,
    // {"rpc_endpoint":"x","local_targeting_refresh_time":30} fails here with a missing-property
    // error for remote_targeting_refresh_time, the first absent key checked.
    return JsonConfig(
        rpcEndpoint = rpcEndpoint ?: throw Util.missingProperty("rpcEndpoint", "rpc_endpoint",
            reader),
        localTargetingRefreshTime = localTargetingRefreshTime ?: throw Util.missingProperty(
            "localTargetingRefreshTime", "local_targeting_refresh_time", reader),
        remoteTargetingRefreshTime = remoteTargetingRefreshTime ?: throw Util.missingProperty(
            "remoteTargetingRefreshTime", "remote_targeting_refresh_time", reader),
        eventSubmissionTime = eventSubmissionTime ?: throw Util.missingProperty(
            "eventSubmissionTime", "event_submission_time", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: JsonConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rpc_endpoint")
    stringAdapter.toJson(writer, value.rpcEndpoint)
    writer.name("local_targeting_refresh_time")
    longAdapter.toJson(writer, value.localTargetingRefreshTime)
    writer.name("remote_targeting_refresh_time")
    longAdapter.toJson(writer, value.remoteTargetingRefreshTime)
    writer.name("event_submission_time")
    longAdapter.toJson(writer, value.eventSubmissionTime)
    writer.endObject()
  }
}
