package app.renlera.sdk

import android.content.Context
import androidx.annotation.Keep
import init.InitOptions
import java.util.HashMap

@Keep
@SuppressWarnings(
    "TooGenericExceptionCaught",
    "@Keep annotation is to not obfuscate method name for Hybrid SDKs, do not delete"
)
/**
 * Every call before one of the init methods is a silent no-op, since renleraBuilder is still null.
 */
object Renlera {

    /**
     * The main entry point to the Renlera native SDK
     */
    private var renleraBuilder: RenleraBuilder? = null

    /**
     * Initializes the sdk state for hybrid sdks
     *
     * @param channelId The channel key for your project
     * @param visitorId An ID that will be used to update visitor information in the Renlera panel
     * @param visitorProperties Default properties to be associated with the current visitor
     */
    @Keep
    fun pluginInit(
        channelId: String,
        visitorId: String?,
        visitorProperties: HashMap<String, Any?>?
    ) {
        // Only acts after initSdkWithContextOnly has built a plugin-mode builder; otherwise
        // nothing happens.
        renleraBuilder?.pluginInit(channelId, visitorId, visitorProperties)
    }

    @Keep
    fun initSdkWithContextOnly(context: Context) {
        // No channel is set here; in plugin mode pluginInit supplies the channel, visitor and
        // properties later.
        renleraBuilder = RenleraBuilder.Builder()
            .withContext(context)
            .withPluginMode(true)
            .build()
    }

    @Keep
    fun initSdk(
        context: Context,
        channelId: String,
        visitorId: String? = null,
        visitorProperties: HashMap<String, Any?>? = null,
        initOptions: InitOptions = InitOptions()
    ) {
        // Calling initSdk again replaces any existing builder, including one created in plugin
        // mode.
        val builder = RenleraBuilder.Builder()
            .withContext(context)
            .withChannelId(channelId)
            .withFullScreenMode(initOptions.isFullscreenMode)

        // A null identity or property map leaves the builder's defaults in place rather than
        // clearing them.
        visitorId?.let {
            builder.withIdentity(it)
        }
        visitorProperties?.let {
            builder.withProperties(it)
        }

        builder.withAutomaticScreenDetection(initOptions.automaticScreenDetection)
        renleraBuilder = builder.build()
    }

    /**
     * Request to display a survey
     *
     * @param surveyId The id of the survey to display
     * @param allowMultipleResponses Flag if the survey can be triggered multiple times or only once
     * @param hiddenFields Values of default properties to be associated with this survey's response
     * @param ignoreSurveyStatus Flag to skip the check on whether the survey is published or not
     */
    @Keep
    fun startSurvey(
        surveyId: String,
        allowMultipleResponses: Boolean = true,
        hiddenFields: HashMap<String, Any?>? = null,
        ignoreSurveyStatus: Boolean = true
    ) {
        // By default the survey can be answered repeatedly and is shown even if unpublished.
        renleraBuilder?.startSurvey(surveyId, allowMultipleResponses, hiddenFields, ignoreSurveyStatus)
    }

    /**
     * Sets the identity of the current visitor
     *
     * @param uniqueVisitorId The user unique id
     * @param properties (optional) referential values for the current visitor
     * */
    @Keep
    fun setIdentity(
        uniqueVisitorId: String,
        properties: HashMap<String, Any?>? = null
    ) {
        renleraBuilder?.setIdentity(uniqueVisitorId, properties)
    }

    /**
     * Set the visitor properties
     *
     * @param visitorProperties Referential values for the current visitor
     */
    @Keep
    fun setVisitorProperties(
        visitorProperties: HashMap<String, Any?>
    ) {
        renleraBuilder?.setVisitorProperties(visitorProperties)
    }

    /**
     * Request to assign the current visitor to a group
     *
     * @param type The type of the group
     * @param name The name of the group
     * @param properties Values of default properties to be associated with this assignation
     */
    @Keep
    fun assignGroup(
        type: String? = null,
        name: String,
        properties: HashMap<String, Any?>? = null
    ) {
        // RenleraBuilder takes the name before the type, the reverse of this public signature.
        renleraBuilder?.assignGroup(name, type, properties)
    }

    /**
     * Request to unassign the current visitor from a group
     *
     * @param type The type of the group
     * @param name The name of the group
     * @param properties Unused
     */
    @Keep
    fun unassignGroup(
        type: String? = null,
        name: String,
        properties: HashMap<String, Any?>? = null
    ) {
        // properties is accepted only so hybrid callers keep a signature matching assignGroup.
        renleraBuilder?.unassignGroup(name, type)
    }

    /**
     * Add a custom event for targeting
     *
     * @param name The name of the event
     * @param trackingEventProperties Additional data sent along the event (optional)
     */
    @Keep
    fun trackEvent(
        name: String,
        trackingEventProperties: HashMap<String, Any?>? = null
    ) {
        renleraBuilder?.trackEvent(name, trackingEventProperties)
    }

    /**
     * Add a custom screen for targeting
     *
     * @param name The name of the screen
     * @param trackingEventProperties Additional data sent along the event (optional)
     */
    @Keep
    fun trackScreen(
        name: String,
        trackingEventProperties: HashMap<String, Any?>? = null
    ) {
        renleraBuilder?.trackScreen(name, trackingEventProperties)
    }

    /**
     * Start a specified survey from the associated notification in push notification bar
     *
     * @param surveyId ID of the survey to start
     */
    @Keep
    fun startSurveyFromNotification(surveyId: String?) {
        renleraBuilder?.startSurveyFromNotification(surveyId)
    }

    /**
     * Triggers SDK debug
     */
    @Keep
    fun debug() {
        renleraBuilder?.debug()
    }

    @Keep
    fun debugTargeting() {
        renleraBuilder?.debugTargeting()
    }

    /**
     * Reset the current visitor identity
     */
    @Keep
    fun resetIdentity() {
        renleraBuilder?.resetIdentity()
    }

    /**
     * Closes the SDK
     */
    @Keep
    fun closeSdk() {
        renleraBuilder?.closeSdk()
    }
}
