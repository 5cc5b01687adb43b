/*
 * Exposes the SDK's public entry point. Builder checks the settings and constructs the object,
 * whose init block hands itself to the configurer, registers activity lifecycle callbacks when
 * they were injected, and sends the init command. Each public action reads its injected controller
 * on the caller's thread, then launches the work in a new coroutine on Dispatchers.Default, so
 * calls return at once and report no result. In plugin mode no InitConfig exists until pluginInit
 * supplies one. Log text goes to at most one registered listener.
 */
package app.renlera.sdk

import android.app.Application
import android.content.Context

import androidx.annotation.Keep

import app.renlera.sdk.init.model.InitConfig

import close.CloseController
import close.CloseSdkAction

import app.debug.command.DebugCommandHandler
import app.debug.command.SessionDebugCommandJob
import app.debug.command.TargetingDebugCommandJob

import exception.SdkException

import app.init.CommandInteractorHolder
import app.init.SendInitCommand

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.overlay.SurveyLifecycleCallbacks

import app.setup.SdkConfigurer
import app.renlera.setup.RenleraInitializerImpl

import survey.SingleSurveyDispatchLambda
import survey.StartController
import survey.SurveyListDispatchLambda

import tracking.queueAssignGroup
import tracking.queueUnassignGroup
import tracking.queueTrackingEvent
import tracking.TrackingDependencies

import tracking2.IdentifyLambda
import tracking2.IdentityInteractor
import tracking2.ResetLambda
import tracking2.UpdateVisitorPropertiesLambda

@Keep
class RenleraBuilder private constructor(appContext: Context?, initConfig: InitConfig?) {
    /**
     * Created per instance, and its configure call runs in the init block before any injected
     * field is read.
     */
    private val renleraInitializer: SdkConfigurer = RenleraInitializerImpl()
    
    /**
     * Mutable because pluginInit replaces it; null in plugin mode until then, which makes init a
     * no-op.
     */
    private var initConfig: InitConfig? = initConfig
    
    private val appContext = appContext
    /**
     * registerListener overwrites this, and onLog drops text while it is null.
     */
    private var loggerListener: LoggerListener? = null

    /**
     * These lateinit fields throw UninitializedPropertyAccessException if read before being set;
     * only initController and lifecycleCallback are checked with isInitialized, so the other
     * actions fail on the caller's thread if injection left their controller unset.
     */
    @Inject
    internal lateinit var initController: CommandInteractorHolder

    @Inject
    lateinit var closeController: CloseController

    @Inject
    lateinit var startController: StartController

    @Inject
    lateinit var identityController: IdentityInteractor

    @Inject
    internal lateinit var trackingEventController: TrackingDependencies

    @Inject
    lateinit var lifecycleCallback: SurveyLifecycleCallbacks

    @Inject
    internal lateinit var debugController: DebugCommandHandler

    init {
        // A null context throws NullPointerException here, and the cast below throws
        // ClassCastException if the context is not an Application; Builder.build never passes a
        // null context.
        renleraInitializer.configure(appContext!!, this)
        // Only registered when the injection provided the callbacks
        if (this::lifecycleCallback.isInitialized) {
            (appContext as Application).registerActivityLifecycleCallbacks(this.lifecycleCallback)
        }
        // Outside plugin mode this sends the init command straight away with the config Builder
        // made.
        init()
    }

    /**
     * Replaces any earlier config and sends init again, so two calls send two init commands;
     * isFullMode and automaticScreenDetection are not passed and take InitConfig's defaults.
     */
    @Keep
    fun pluginInit(channelId: String, visitorId: String?, visitorProperties: HashMap<String, Any?>?) {
        this.initConfig =
            InitConfig(channelId, visitorId, visitorProperties)
        this.init()
    }

    /**
     * Quietly does nothing when there is no config or initController was not injected.
     */
    fun init() {
        initConfig?.also {
            if (this::initController.isInitialized) {
                // Copying the controller into a local makes the coroutine use the instance read at
                // call time.
                val controller = initController
                // Each call builds a fresh CoroutineScope that nothing keeps or cancels, so this
                // launch cannot be awaited or stopped.
                CoroutineScope(Dispatchers.Default).launch {
                    SendInitCommand(controller, it)()
                }
            }
        }
    }

    /**
     * With the defaults, multiple responses are allowed and the survey status is ignored;
     * hiddenFields is passed on as is, null included.
     */
    @Keep
    fun startSurvey(
        surveyId: String,
        allowMultipleResponses: Boolean = true,
        hiddenFields: HashMap<String, Any?>? = null,
        ignoreSurveyStatus: Boolean = true
    ) {
        val controller = startController
        CoroutineScope(Dispatchers.Default).launch {
            SurveyListDispatchLambda(
                controller,
                surveyId,
                allowMultipleResponses,
                hiddenFields,
                ignoreSurveyStatus
            ).run()
        }
    }

    @Keep
    fun setIdentity(
        uniqueVisitorId: String,
        properties: HashMap<String, Any?>? = null
    ) {
        val controller = identityController
        CoroutineScope(Dispatchers.Default).launch {
            // The coroutine's own scope is passed into the lambda.
            IdentifyLambda(controller, uniqueVisitorId, properties)(this)
        }
    }

    @Keep
    fun setVisitorProperties(visitorProperties: HashMap<String, Any?>) {
        val controller = identityController
        CoroutineScope(Dispatchers.Default).launch {
            UpdateVisitorPropertiesLambda(controller, visitorProperties)(this)
        }
    }

    @Keep
    fun assignGroup(name: String, type: String? = null, properties: HashMap<String, Any?>? = null) {
        // Group assignment, unassignment and event tracking all go through
        // trackingEventController.
        val controller = trackingEventController
        CoroutineScope(Dispatchers.Default).launch {
            queueAssignGroup(controller, name, type, properties)
        }
    }

    @Keep
    fun unassignGroup(name: String, type: String? = null) {
        val controller = trackingEventController
        CoroutineScope(Dispatchers.Default).launch {
            queueUnassignGroup(controller, name, type)
        }
    }

    /**
     * trackEvent and trackScreen both call queueTrackingEvent and differ only in the type string,
     * "track" here and "screen" below.
     */
    @Keep
    fun trackEvent(name: String, trackingEventProperties: HashMap<String, Any?>? = null) {
        val controller = trackingEventController
        CoroutineScope(Dispatchers.Default).launch {
            queueTrackingEvent(
                controller,
                "track",
                name,
                trackingEventProperties
            )
        }
    }

    @Keep
    fun trackScreen(name: String, trackingEventProperties: HashMap<String, Any?>? = null) {
        val controller = trackingEventController
        CoroutineScope(Dispatchers.Default).launch {
            queueTrackingEvent(
                controller,
                "screen",
                name,
                trackingEventProperties
            )
        }
    }

    @Keep
    fun startSurveyFromNotification(surveyId: String?) {
        // A null survey id is ignored with no error and no coroutine.
        surveyId?.also {
            val controller = startController
            CoroutineScope(Dispatchers.Default).launch {
                SingleSurveyDispatchLambda(controller, surveyId).run()
            }
        }
    }

    @Keep
    fun debug() {
        // The qualified this refers to this same instance, so it matches the unqualified form in
        // the other methods.
        val controller = this@RenleraBuilder.debugController
        CoroutineScope(Dispatchers.Default).launch {
            SessionDebugCommandJob(controller)()
        }
    }

    @Keep
    fun debugTargeting() {
        val controller = this@RenleraBuilder.debugController
        CoroutineScope(Dispatchers.Default).launch {
            TargetingDebugCommandJob(controller)()
        }
    }

    @Keep
    fun resetIdentity() {
        // Same coroutine pattern as setIdentity, with only the controller passed to ResetLambda.
        val controller = this@RenleraBuilder.identityController
        CoroutineScope(Dispatchers.Default).launch {
            ResetLambda(controller)(this)
        }
    }

    @Keep
    fun closeSdk() {
        val controller = closeController
        CoroutineScope(Dispatchers.Default).launch {
            CloseSdkAction(controller)()
        }
    }

    /**
     * Called with no listener registered, the text is discarded.
     */
    fun onLog(logText: String) {
        loggerListener?.onLog(logText)
    }

    fun getContext(): Context? = appContext

    @Keep
    interface LoggerListener {
        fun onLog(logText: String)
    }

    fun registerListener(loggerListener: LoggerListener) {
        this.loggerListener = loggerListener
    }

    /**
     * Each with-method mutates this instance and returns it, so calls can be chained; as a data
     * class, equality and copy cover all seven fields.
     */
    @Keep
    data class Builder(
        var appContext: Context? = null,
        var channelId: String? = null,
        var visitorId: String? = null,
        var visitorProperties: HashMap<String, Any?>? = null,
        var isPluginMode: Boolean = false,
        var isFullscreenMode: Boolean = false,
        var automaticScreenDetection: Boolean = false
    ) {

        @Keep
        fun withContext(context: Context): Builder {
            appContext = context
            return this
        }

        @Keep
        fun withChannelId(channelId: String): Builder {
            this.channelId = channelId
            return this
        }

        @Keep
        fun withIdentity(identity: String): Builder {
            visitorId = identity
            return this
        }

        @Keep
        fun withAutomaticScreenDetection(automaticScreenDetection: Boolean): Builder {
            this.automaticScreenDetection = automaticScreenDetection
            return this
        }

        @Keep
        fun withProperties(properties: HashMap<String, Any?>): Builder {
            this.visitorProperties = properties
            return this
        }

        @Keep
        fun withPluginMode(isPluginMode: Boolean): Builder {
            this.isPluginMode = isPluginMode
            return this
        }

        @Keep
        fun withFullScreenMode(isFullscreenMode: Boolean): Builder {
            this.isFullscreenMode = isFullscreenMode
            return this
        }

        @Keep
        fun build(): RenleraBuilder {
            // The context is checked before the channel, so a Builder with neither throws "Context
            // should not be null".
            if (appContext != null) {
                if (!isPluginMode) {
                    // A channel id is needed only outside plugin mode; for example, a context with
                    // channelId null and isPluginMode false throws "Channel should not be null".
                    if (channelId != null) {
                        return RenleraBuilder(
                            appContext = appContext,
                            initConfig = InitConfig(
                                channelId!!,
                                visitorId,
                                visitorProperties,
                                isFullMode = isFullscreenMode,
                                automaticScreenDetection = automaticScreenDetection
                            )
                        )
                    } else {
                        throw SdkException("Channel should not be null")
                    }
                } else {
                    // Plugin mode ignores channelId, visitorId, visitorProperties, fullscreen mode
                    // and automatic screen detection, leaving initConfig null until pluginInit.
                    return RenleraBuilder(appContext, null)
                }
            } else {
                throw SdkException("Context should not be null")
            }
        }
    }
}
