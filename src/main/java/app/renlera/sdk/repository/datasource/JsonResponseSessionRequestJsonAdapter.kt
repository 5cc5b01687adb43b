/*
 * Converts JsonResponseSessionRequest to and from JSON using one child adapter per field type, all
 * resolved from the Moshi instance when the adapter is built. Reading collects each field into a
 * local variable and clears a bit in an inverted mask for every field that has a Kotlin default.
 * When all such fields were present, the primary constructor is called directly. Otherwise a
 * reflected default-argument constructor is looked up once, cached, and given the mask so that
 * absent fields take their declared defaults. Writing emits all ten names in a fixed order.
 */
package app.renlera.sdk.repository.datasource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class JsonResponseSessionRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<JsonResponseSessionRequest>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson must stay in this exact order.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("survey_id", "respondent_id",
      "response_id", "allow_multiple_responses", "preview", "capabilities", "device", "navigation",
      "hidden_fields", "ignore_survey_status")

  /**
   * Shared by both surveyId and respondentId.
   */
  public val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "surveyId")

  public val responseIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "responseId")

  /**
   * Shared by allowMultipleResponses, preview and ignoreSurveyStatus.
   */
  public val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "allowMultipleResponses")

  public val capabilitiesAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "capabilities")

  public val deviceAdapter: JsonAdapter<JsonResponseSessionDevice?> =
      moshi.adapter(JsonResponseSessionDevice::class.java, emptySet(), "device")

  public val navigationAdapter: JsonAdapter<JsonResponseSessionNavigation?> =
      moshi.adapter(JsonResponseSessionNavigation::class.java, emptySet(), "navigation")

  /**
   * The parameterized HashMap<String, Any> type keeps the key and value types that HashMap::class
   * alone would lose.
   */
  public val hiddenFieldsAdapter: JsonAdapter<HashMap<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(HashMap::class.java, String::class.java,
      Any::class.java), emptySet(), "hiddenFields")

  /**
   * Filled on the first read that lacks a defaulted field. Volatile makes the cached reference
   * visible across threads, but two threads that race may each perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<JsonResponseSessionRequest>? = null

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("JsonResponseSessionRequest").append(')') }

  public override fun fromJson(reader: JsonReader): JsonResponseSessionRequest {
    var surveyId: String? = null
    var respondentId: String? = null
    var responseId: String? = null
    var allowMultipleResponses: Boolean? = null
    var preview: Boolean? = null
    var capabilities: Any? = null
    var device: JsonResponseSessionDevice? = null
    var navigation: JsonResponseSessionNavigation? = null
    var hiddenFields: HashMap<String, Any?>? = null
    var ignoreSurveyStatus: Boolean? = null
    // Starts with every bit set, meaning use the default. Bits 2, 5, 6, 7 and 8 match the
    // positions of the five parameters that have defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns -1 for any name not found in options.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are dropped without error.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a non-null field fails here with unexpectedNull, which is
        // reported apart from a key that is missing altogether.
        0 -> surveyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("surveyId",
            "survey_id", reader)
        1 -> respondentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "respondentId", "respondent_id", reader)
        2 -> {
          responseId = responseIdAdapter.fromJson(reader)
          // $mask is inverted
          mask = mask and 0x00000004.inv()
        }
        3 -> allowMultipleResponses = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowMultipleResponses", "allow_multiple_responses", reader)
        4 -> preview = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("preview",
            "preview", reader)
        5 -> {
          capabilities = capabilitiesAdapter.fromJson(reader)
          // $mask is inverted
          mask = mask and 0x00000020.inv()
        }
        6 -> {
          device = deviceAdapter.fromJson(reader)
          // $mask is inverted
          mask = mask and 0x00000040.inv()
        }
        7 -> {
          navigation = navigationAdapter.fromJson(reader)
          // $mask is inverted
          mask = mask and 0x00000080.inv()
        }
        8 -> {
          hiddenFields = hiddenFieldsAdapter.fromJson(reader)
          // $mask is inverted
          mask = mask and 0x00000100.inv()
        }
        9 -> ignoreSurveyStatus = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ignoreSurveyStatus", "ignore_survey_status", reader)
      }
    }
    reader.endObject()
    // Clearing 0x4, 0x20, 0x40, 0x80 and 0x100 from -1 gives 0xfffffe1b, so this branch runs only
    // when all five defaulted keys appeared, even with null values. If only "device" is missing,
    // the mask is 0xfffffe5b and reading falls through to the reflective path. A repeated key
    // keeps its last value and leaves the mask unchanged.
    if (mask == 0xfffffe1b.toInt()) {
      return JsonResponseSessionRequest(
        surveyId = surveyId ?: throw Util.missingProperty("surveyId", "survey_id", reader),
        respondentId = respondentId ?: throw Util.missingProperty("respondentId", "respondent_id", reader),
        responseId = responseId,
        allowMultipleResponses = allowMultipleResponses ?: throw Util.missingProperty("allowMultipleResponses", "allow_multiple_responses", reader),
        preview = preview ?: throw Util.missingProperty("preview", "preview", reader),
        capabilities = capabilities,
        device = device,
        navigation = navigation,
        hiddenFields = hiddenFields,
        ignoreSurveyStatus = ignoreSurveyStatus ?: throw Util.missingProperty("ignoreSurveyStatus", "ignore_survey_status", reader)
      )
    }
    // This is the Kotlin synthetic constructor, which takes the ten parameters followed by an int
    // mask and a marker. Parameters whose mask bit is still set get their declared default in
    // place of the value passed.
    val localConstructor: Constructor<JsonResponseSessionRequest> = this.constructorRef ?:
        JsonResponseSessionRequest::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Any::class.java, JsonResponseSessionDevice::class.java,
        JsonResponseSessionNavigation::class.java, HashMap::class.java, Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Required fields are still checked here, so a missing survey_id throws before the instance is
    // created.
    return localConstructor.newInstance(
        surveyId ?: throw Util.missingProperty("surveyId", "survey_id", reader),
        respondentId ?: throw Util.missingProperty("respondentId", "respondent_id", reader),
        responseId,
        allowMultipleResponses ?: throw Util.missingProperty("allowMultipleResponses", "allow_multiple_responses", reader),
        preview ?: throw Util.missingProperty("preview", "preview", reader),
        capabilities,
        device,
        navigation,
        hiddenFields,
        ignoreSurveyStatus ?: throw Util.missingProperty("ignoreSurveyStatus", "ignore_survey_status", reader),
        mask,
        null
    )
  }

  /**
   * Each child adapter decides how its own null value is written.
   */
  public override fun toJson(writer: JsonWriter, value: JsonResponseSessionRequest?) {
    if (value == null) {
      // This non-null adapter rejects a null value; nullSafe() is needed for nullable values.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("survey_id")
    stringAdapter.toJson(writer, value.surveyId)
    writer.name("respondent_id")
    stringAdapter.toJson(writer, value.respondentId)
    writer.name("response_id")
    responseIdAdapter.toJson(writer, value.responseId)
    writer.name("allow_multiple_responses")
    booleanAdapter.toJson(writer, value.allowMultipleResponses)
    writer.name("preview")
    booleanAdapter.toJson(writer, value.preview)
    writer.name("capabilities")
    capabilitiesAdapter.toJson(writer, value.capabilities)
    writer.name("device")
    deviceAdapter.toJson(writer, value.device)
    writer.name("navigation")
    navigationAdapter.toJson(writer, value.navigation)
    writer.name("hidden_fields")
    hiddenFieldsAdapter.toJson(writer, value.hiddenFields)
    writer.name("ignore_survey_status")
    booleanAdapter.toJson(writer, value.ignoreSurveyStatus)
    writer.endObject()
  }
}
