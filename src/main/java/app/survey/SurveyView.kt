/*
 * Hosts a chat-style survey as a ConstraintLayout overlay, driven by the injected
 * LiveSurveyController through the SurveyCallbacks methods. Each WidgetViewParameters passed to
 * showWidget becomes a chat widget view, which is added to both layoutRoot and the surveyFlow Flow
 * and then positioned with a ConstraintSet. Answers come back through the button and input
 * listener methods and go to the controller on an IO coroutine scope. A powered-by banner appears
 * once widgets or answers arrive, and a global layout listener hides it while the soft keyboard is
 * up. Every call to setOverlayVisible, show, hide or refresh schedules delayed removal of this
 * view from its parent and clears the Display.
 */
package app.survey

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import app.live.WidgetType
import app.live.WidgetViewParameters
import app.rating.RatingPrompt
import app.renlera.sdk.R
import app.renlera.sdk.survey.model.SurveyFormat
import app.live.WidgetViewButton
import app.renlera.sdk.survey.view.scrollview.RenleraScrollView
import app.renlera.sdk.survey.view.widget.conversational.RenleraControlsView
import survey.LiveSurveyController
import widget2.Display
import widget2.SurveyCallbacks
import di2.ComponentHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.ButtonListener
import app.ui.Displayable
import app.ui.InputListener
import app.ui.Refreshable
import util.hideKeyboard
import util.isKeyboardVisible
import util.isLargeScreen
import widget3.ChatMessageWidget
import widget3.ChatButtonsWidget
import widget3.ChatScoreWidget
import widget3.CloseSurveyWidget
import widget3.ChatInputWidget
import survey.buttons.ScoreAdapter
import javax.inject.Inject
import java.lang.ref.WeakReference
import widget.GeneratedWidget

internal class SurveyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr),
    SurveyCallbacks,
    SurveyContainer,
    ButtonListener,
    InputListener,
    Refreshable,
    Displayable{

    /**
     * Filled by ComponentHolder.component.injectMembers in init, so no member may be touched
     * before that call; reading a lateinit before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var liveSurveyController: LiveSurveyController
    @Inject
    lateinit var display: Display
    /**
     * Used only for the app-store rating widget, and only when an activity is still held in
     * activityRef.
     */
    @Inject
    lateinit var appRating: RatingPrompt

    /**
     * These views come from R.layout.view_renlera inflated in init and are set once there;
     * layoutRoot is the parent that holds each widget view and receives every ConstraintSet.
     */
    private val layoutRoot: ConstraintLayout
    private val overlaySurvey: ConstraintLayout
    private val surveyFlow: Flow
    private val guideline: Guideline
    private val scrollView: RenleraScrollView
    private val poweredBy: ConstraintLayout
    private val poweredByMask: View

    /**
     * channelId and surveyId are stored by showSurvey and formatted into the powered-by URL; they
     * stay null if showSurvey was never called.
     */
    private var channelId: String? = null
    private var surveyId: String? = null
    /**
     * Set by showSurvey; when true the powered-by banner is never shown or toggled.
     */
    private var poweredByHidden = false
    /**
     * Holds the activity from attachActivity without keeping it from being garbage collected;
     * every use reads it through get() and tolerates null.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Becomes true on the first showPoweredBy call while the banner is allowed, and gates the
     * keyboard-driven toggling in setPoweredByVisible.
     */
    private var poweredByEnabled = false

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { SurveyView.onGlobalLayout(this@SurveyView) }
    // called on every layout change; hides powered by while the keyboard is visible

    private val lastWidgetIfTyping: ChatMessageWidget?
        get() = surveyFlow.referencedIds.lastOrNull()
            ?.let { findViewById<View>(it) }
            ?.let { it as? ChatMessageWidget }
            ?.takeIf { it.isTyping.get() }

    /**
     * The order matters: the layout must be inflated before any findViewById, and injection must
     * run before LiveSurveyController.bind reads the lateinit controller.
     */
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_renlera, this, true)
        layoutRoot = findViewById(R.id.renlera_layout_root)
        overlaySurvey = findViewById(R.id.renlera_overlay_survey)
        surveyFlow = findViewById(R.id.renlera_survey_flow)
        guideline = findViewById(R.id.renlera_guideline)
        scrollView = findViewById(R.id.renlera_scroll_view)
        poweredBy = findViewById(R.id.renleraPoweredBy)
        poweredByMask = findViewById(R.id.renleraPoweredByMask)
        val controlsView = findViewById<RenleraControlsView>(R.id.renlera_control_view)
        controlsView.setControlsListener(this)
        // Runs before injection because it only reads resources and the guideline's layout params.
        adjustGuideline()
        ComponentHolder.component.injectMembers(this)
        LiveSurveyController.bind(liveSurveyController)
        overlaySurvey.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * An APPSTORE_RATING entry first deactivates the survey through refresh and asks for a review
     * on the held activity. No branch of the when below handles that type, so it falls through to
     * null and no view is added.
     */
    override fun showWidget(widgetParameters: WidgetViewParameters) {
        if (widgetParameters.type == WidgetType.APPSTORE_RATING) {
            refresh()
            activityRef?.get()?.let(appRating::requestReview)
        }
        val generatedWidget = when (widgetParameters.type) {
            // Reuses the last view in the flow only if it is an ChatMessageWidget still typing; the
            // flag passed to GeneratedWidget stops it from being added again.
            WidgetType.MESSAGE -> lastWidgetIfTyping.let { animatedWidget ->
                (animatedWidget ?: ChatMessageWidget(context)).apply {
                    setup(widgetParameters.isFirst, widgetParameters.iconUrl, false)
                    widgetParameters.title?.let(this::setTitle)
                    widgetParameters.subtitle?.let(this::setSubtitle)
                    setText(widgetParameters.text)
                }.let { GeneratedWidget(it, animatedWidget != null) }
            }
            WidgetType.TYPING -> ChatMessageWidget(context).apply { setup(widgetParameters.isFirst, widgetParameters.iconUrl, true) }.let { GeneratedWidget(it) }
            WidgetType.BUTTONS -> ChatButtonsWidget(context).apply { setup(widgetParameters, layoutRoot, this@SurveyView) }.let { GeneratedWidget(it) }
            // On screens that isLargeScreen reports as small, NPS buttons are reversed and the
            // widget is flagged with isReversed so it can map positions back; SCORE keeps its
            // order. The list is copied into a new ArrayList before it goes to the adapter.
            WidgetType.SCORE, WidgetType.NPS -> ChatScoreWidget(context).apply {
                parameters = widgetParameters
                var buttons = widgetParameters.buttonList as List<WidgetViewButton>
                if (!isLargeScreen(resources) && widgetParameters.type == WidgetType.NPS) {
                    buttons = buttons.reversed()
                    isReversed = true
                }
                val adapter = ScoreAdapter(
                    ArrayList(buttons), this@SurveyView, this,
                    widgetParameters.backgroundColor,
                    widgetParameters.isAnswered,
                    SurveyFormat.CHAT,
                )
                adapter.setHasStableIds(true)
                scoreAdapter = adapter
                recyclerView.adapter = adapter
                // Both the widget and this view have a layoutRoot, so the qualified
                // this@SurveyView picks the container's root.
                this.layoutRoot = this@SurveyView.layoutRoot
            }.let { GeneratedWidget(it) }
            WidgetType.INPUT, WidgetType.EMAIL -> ChatInputWidget(context).apply { setup(widgetParameters, this@SurveyView) }.let { GeneratedWidget(it) }
            WidgetType.END -> CloseSurveyWidget(context).apply { setData(this@SurveyView) }.let { GeneratedWidget(it) }
            else -> null
        }

        // A typing message reused as a MESSAGE is already in the flow and is only updated in
        // place; a null result, for an unhandled type, adds nothing.
        if (generatedWidget != null && !generatedWidget.isAlreadyAddedToFlow) {
            addWidgetView(
                widgetParameters.cta,
                generatedWidget.view,
                widgetParameters.hasMargin,
                widgetParameters.isCentered,
                widgetParameters.shouldForceLeft,
            )
        }
    }

    /**
     * Applies the shadow background once and then renders the list in order, so the views are
     * stacked in the Flow in list order.
     */
    override fun showWidgets(widgetParametersList: List<WidgetViewParameters>) {
        overlaySurvey.setBackgroundResource(R.drawable.renlera_shadow)
        widgetParametersList.forEach(::showWidget)
        showPoweredBy()
    }

    override fun showSurvey(
        channelId: String,
        surveyId: String,
        poweredByHidden: Boolean,
        isSafeNavigationEnabled: Boolean,
    ) {
        this.channelId = channelId
        this.surveyId = surveyId
        this.poweredByHidden = poweredByHidden
        // When safe navigation is on, the overlay gets bottom padding equal to the system
        // navigation bar dimension, so widgets are not drawn under it. Any orientation other than
        // portrait counts as landscape.
        if(isSafeNavigationEnabled) {
            val context = overlaySurvey.context
            val resources = context.resources
            val orientation = resources.configuration.orientation
            val isLandscape = orientation != Configuration.ORIENTATION_PORTRAIT
            val unsafeAreaToCheck = if ((context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                // Screen is large, such as a tablet
                if (isLandscape) "navigation_bar_height_landscape" else "navigation_bar_height"
            } else {
                // On smaller screens in landscape, the navigation bar's width is read rather than
                // its height.
                if (isLandscape) "navigation_bar_width" else "navigation_bar_height"
            }
            // getIdentifier returns 0 when the platform has no such dimen; in that case the
            // padding falls back to 0 rather than reading an invalid id.
            val resourceId = resources.getIdentifier(unsafeAreaToCheck, "dimen", "android")
            (resourceId.takeIf { it > 0 }?.let { resources.getDimensionPixelSize(it) } ?: 0)
                .also {
                    overlaySurvey.setPadding(overlaySurvey.paddingLeft, overlaySurvey.paddingTop, overlaySurvey.paddingRight, it)
                }
        }
    }

    override fun setOverlayVisible(active: Boolean) {
        liveSurveyController.setActive(active)
        scheduleDetach()
    }

    /**
     * Showing the banner and the shadow before submitting keeps the overlay's look the same as
     * when widgets were first shown. Each call creates a new IO scope for the controller's work.
     */
    override fun submitRatingAnswer(option: Int) {
        showPoweredBy()
        overlaySurvey.setBackgroundResource(R.drawable.renlera_shadow)
        liveSurveyController.submitRatingAnswer(option, CoroutineScope(Dispatchers.IO))
    }

    override fun submitTextAnswer(userText: String) {
        showPoweredBy()
        overlaySurvey.setBackgroundResource(R.drawable.renlera_shadow)
        liveSurveyController.submitTextAnswer(userText, CoroutineScope(Dispatchers.IO))
    }

    override fun show() {
        liveSurveyController.setActive(true)
        scheduleDetach()
    }

    override fun hide() {
        liveSurveyController.setActive(false)
        scheduleDetach()
    }

    /**
     * Registers this view with the Display and dismisses any open soft keyboard, so the banner's
     * keyboard check starts from a hidden keyboard.
     */
    override fun attachActivity(activity: Activity) {
        activityRef = WeakReference(activity)
        display.setDisplay(this)
        if(activityRef?.get()?.isKeyboardVisible() == true){
            activityRef?.get()?.hideKeyboard()
        }
    }

    override fun resumeSurvey() = liveSurveyController.resumeSurvey()

    override fun refresh() {
        liveSurveyController.setActive(false)
        scheduleDetach()
    }

    /**
     * Each of the three posts runs the same steps. After the first one removes the view, parent is
     * null, so the later runs only repeat the listener removal and clearDisplay.
     */
    private fun scheduleDetach() {

        // detaches the survey view, repeated after several delays
        Handler(Looper.getMainLooper()).postDelayed( { finishDetach() }, 100)
        Handler(Looper.getMainLooper()).postDelayed( { finishDetachLate() }, 300)
        Handler(Looper.getMainLooper()).postDelayed( { finishDetachSoon() }, 500)

    }

    /**
     * The layout listener is removed before the view leaves its parent, so onGlobalLayout no
     * longer fires for it.
     */
    private fun finishDetach() {
        overlaySurvey.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        display.clearDisplay()
        (parent as ViewGroup?)?.removeView(this)
    }

    private fun finishDetachLate() {
        overlaySurvey.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        display.clearDisplay()
        (parent as ViewGroup?)?.removeView(this)
    }

    private fun finishDetachSoon() {
        overlaySurvey.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        display.clearDisplay()
        (parent as ViewGroup?)?.removeView(this)
    }

    /**
     * The view gets a generated id before it is added, because both the Flow and
     * ConstraintSet.connect refer to it by id. The set is cloned only after the view is added, so
     * it includes the new child.
     */
    private fun addWidgetView(
        cta: Boolean,
        view: View,
        hasMargin: Boolean,
        isCentered: Boolean,
        shouldForceLeft: Boolean,
    ) {
        view.id = generateViewId()
        layoutRoot.addView(view)
        surveyFlow.addView(view)
        val viewId = view.id
        // Right alignment needs a call-to-action that is not forced left; for example, cta=true
        // with shouldForceLeft=false attaches the view's RIGHT to the guideline's RIGHT, and
        // cta=true with shouldForceLeft=true attaches its LEFT to the parent's LEFT.
        val isRightAligned = cta && !shouldForceLeft
        val set = ConstraintSet()
        set.clone(layoutRoot)

        // A centered view is held between the parent's left edge and the guideline, with no
        // margin.
        if (isCentered) {
            set.connect(viewId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0)
            set.connect(viewId, ConstraintSet.RIGHT, R.id.renlera_guideline, ConstraintSet.RIGHT, 0)
        } else {
            val start = if (isRightAligned) ConstraintSet.RIGHT else ConstraintSet.LEFT
            val topId = if (isRightAligned) R.id.renlera_guideline else ConstraintSet.PARENT_ID
            val endSide = if (isRightAligned) ConstraintSet.RIGHT else ConstraintSet.LEFT

            // The margin uses a different dimen for each side, and is 0 when hasMargin is false.
            val marginEnd = if (hasMargin) context.resources.getDimensionPixelSize(
                if (isRightAligned) R.dimen.renlera_widget_margin_right else R.dimen.renlera_widget_margin
            ) else 0

            set.connect(viewId, start, topId, endSide, marginEnd)
        }
        set.constrainWidth(viewId, ConstraintSet.WRAP_CONTENT)
        set.constrainHeight(viewId, ConstraintSet.WRAP_CONTENT)
        set.applyTo(layoutRoot)
        // Delayed by 300 ms so the scroll runs after the new view has been laid out, and
        // fullScroll then reaches the real bottom.
        scrollView.postDelayed({ scrollView.scrollToBottom() }, 300)
    }

    private fun RenleraScrollView.scrollToBottom() = fullScroll(View.FOCUS_DOWN)

    /**
     * The setup below runs only while the banner is not yet visible: it adds bottom padding to the
     * scroll view so the last widget is not hidden behind the banner, and it makes the mask open
     * the formatted URL in a browser activity.
     */
    private fun showPoweredBy() {
        if (!poweredByHidden) {
            poweredByEnabled = true
            if (poweredBy.visibility != VISIBLE) {
                scrollView.setPadding(
                    scrollView.paddingStart,
                    scrollView.paddingTop,
                    scrollView.paddingEnd,
                    scrollView.resources.getDimensionPixelSize(R.dimen.renlera_with_powered_by_margin_bottom),
                )
                poweredBy.visibility = VISIBLE
                poweredByMask.apply {
                    visibility = VISIBLE
                    isClickable = true
                    isFocusable = true
                    setOnClickListener {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(context.getString(R.string.renlera_powered_by_url, channelId, surveyId)),
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Only large screens are changed, by pinning the guideline at a fixed offset from the start;
     * setting guideEnd to View.NO_ID clears any end offset so guideBegin takes effect. Smaller
     * screens keep the guideline from the layout XML.
     */
    private fun adjustGuideline() {
        val resources = resources
        if (!isLargeScreen(resources)) return

        val maxWidth = resources.getDimensionPixelSize(R.dimen.renlera_survey_limit)

        (guideline.layoutParams as ConstraintLayout.LayoutParams).apply {
            guideBegin = maxWidth
            guideEnd = View.NO_ID
        }.let(guideline::setLayoutParams)
    }

    /**
     * The change is posted, so it runs after the current layout pass, and the flags are read when
     * it runs rather than when it is posted.
     */
    private fun setPoweredByVisible(visible: Boolean) {
        post {
            if (!poweredByHidden && poweredByEnabled) {
                poweredBy.visibility = if (visible) VISIBLE else GONE
                poweredByMask.visibility = if (visible) VISIBLE else GONE
            }

        }
    }

    companion object {
        /**
         * Also treats a collected or never-attached activity as no keyboard, which shows the
         * banner again.
         */
        private fun onGlobalLayout(surveyView: SurveyView) {
            val activity = surveyView.activityRef?.get()
            if (activity != null && activity.isKeyboardVisible()) {
                surveyView.setPoweredByVisible(false)
            } else {
                surveyView.setPoweredByVisible(true)
            }
        }

    }

}
