/*
 * Shows survey widgets as a stack of cards at the bottom of the screen, holding at most two tiles
 * with the newest drawn on top. showSurvey stores the channel, survey and display flags, and
 * attachActivity registers the view with Display. Each showWidget call builds the matching card
 * widget and hands it to addTile, which wraps it in a TileCardView, lays it out and slides it in.
 * User actions come back through the listener interfaces and go to LiveSurveyController on an IO
 * coroutine scope. Dismissal deactivates the controller and detaches the view from its parent
 * after short delays.
 */
package app.survey

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.get

import app.renlera.sdk.R

import widget2.SurveyCallbacks
import widget2.Display
import survey.LiveSurveyController
import app.live.WidgetType
import app.live.WidgetViewParameters
import app.rating.RatingPrompt
import j0.ColorAnimator
import app.ui.CardActionListener
import app.ui.Dismissable
import app.ui.OnDragListener
import app.ui.ButtonListener
import app.ui.InputListener
import app.ui.Refreshable
import app.view.card.CardButtonsView
import app.view.card.CardCloseView
import app.view.card.CardInputWidget
import app.view.card.CardMessageWidget
import app.view.card.CardScoreWidget
import app.view.card.TileCardAnimatorListener
import app.view.card.TileCardView
import util.hideKeyboard
import util.isKeyboardVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import di2.ComponentHolder

import java.lang.ref.WeakReference
import java.util.Locale

import javax.inject.Inject

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class SurveyCardsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    SurveyCallbacks, SurveyContainer,
    CardActionListener, Dismissable, OnDragListener, ButtonListener, InputListener,
    Refreshable, TileCardView.OnShowListener {

    companion object {
        /**
         * Clears the Display registration, then detaches this view. If an earlier call already
         * detached it, parent is null and the removal is skipped.
         */
        private fun hideAndRemove(view: SurveyCardsView) {
            view.display.clearDisplay()

            (view.parent as ViewGroup?)?.removeView(view)
        }

        /**
         * Same steps as hideAndRemove; scheduleDismissals runs it at a later delay.
         */
        private fun hideAndRemoveLater(view: SurveyCardsView) {
            view.display.clearDisplay()

            (view.parent as ViewGroup?)?.removeView(view)
        }

        /**
         * Same steps again, run at the last delay.
         */
        private fun hideAndRemoveLast(view: SurveyCardsView) {
            view.display.clearDisplay()

            (view.parent as ViewGroup?)?.removeView(view)
        }

        /**
         * With two tiles, index 1 is the top tile because addTile appends the newest last, and
         * index 0 is the one behind it. With one tile, an empty AnimatorSet starts and nothing
         * moves.
         */
        private fun animateTiles(view: SurveyCardsView) {
            val animatorSet = AnimatorSet()

            if (view.cardRoot.childCount > 1) {
                val topTile = view.cardRoot[1] as TileCardView
                val bottomTile = view.cardRoot[0] as TileCardView

                // Example: top height 400 and bottom height 300 give 100. Storing it in
                // initialHeight lets setCardsRaised work out the lowered position later.
                val heightEquilibrium = topTile.dynamicHeight - bottomTile.dynamicHeight

                bottomTile.initialHeight = heightEquilibrium

                // Moves the back tile up from 0 to -(minDragDistance + difference), so 40 and 100
                // give -140 px, which leaves its edge showing above the front tile.
                val bottomTileTranslateAnimator = ObjectAnimator
                    .ofFloat(
                        bottomTile, "translationY", 0f, -bottomTile.minDragDistance - heightEquilibrium
                    )
                    .apply {
                        duration = 300
                    }

                val bottomTileColorAnimator = ColorAnimator.createColorAnimator(
                    bottomTile.tileRoot,
                    "#D6D6D6"
                )

                // With a single value, the animation runs from the current scaleX to 0.95.
                val bottomTileScaleAnimator = ObjectAnimator.ofFloat(
                    bottomTile,
                    "scaleX",
                    0.95f,
                ).apply {
                    duration = 300
                }

                animatorSet.playTogether(
                    bottomTileTranslateAnimator,
                    bottomTileColorAnimator,
                    bottomTileScaleAnimator
                )
            }

            animatorSet.start()
        }
    }

    @Inject
    lateinit var liveSurveyController: LiveSurveyController
    @Inject
    lateinit var display: Display
    @Inject
    lateinit var appRating: RatingPrompt

    /**
     * showSurvey sets these four fields and each widget's bind reads them. A null id is passed on
     * as "".
     */
    var channelId: String? = null
    var surveyId: String? = null
    var poweredByHidden: Boolean = false
    var useNavBarOffset: Boolean = false
    /**
     * Held weakly so this view does not keep the Activity alive. It is only read to request an
     * in-app review.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Holds the TileCardView children, at most two at a time.
     */
    private val cardRoot : FrameLayout

    /**
     * attachToRoot is true, so the inflated layout becomes a child of this view before cardRoot is
     * looked up.
     */
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.view_renlera_cards,
            this,
            true
        )

        this.cardRoot = this.findViewById(R.id.renlera_card_root)

        // Injection must run before the controller is bound, because the lateinit fields throw if
        // they are read before they are set.
        ComponentHolder.component.injectMembers(this)
        LiveSurveyController.bind(liveSurveyController)
    }

    private fun setPositionLeft(params: LayoutParams) {
        params.gravity = Gravity.START or Gravity.BOTTOM
    }

    private fun setPositionCenter(params: LayoutParams) {
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    }

    /**
     * Only stores values. Nothing is shown until showWidget is called.
     */
    override fun showSurvey(channelId: String, surveyId: String, poweredByHidden: Boolean,
                               useNavBarOffset: Boolean) {
        this.channelId = channelId
        this.surveyId = surveyId
        this.poweredByHidden = poweredByHidden
        this.useNavBarOffset = useNavBarOffset
    }

    /**
     * scheduleDismissals runs for both true and false.
     */
    override fun setOverlayVisible(visible: Boolean) {
        liveSurveyController.setActive(visible)

        scheduleDismissals()
    }

    override fun showWidget(widgetParameters: WidgetViewParameters) {
        // APPSTORE_RATING adds no tile. It closes the overlay through refresh, then asks
        // RatingPrompt for a review only if the Activity is still alive. Types with no branch are
        // ignored.
        when (widgetParameters.type) {
            WidgetType.MESSAGE -> {
                val tile = CardMessageWidget(context, null, 0)
                tile.bind(this, widgetParameters.text, widgetParameters.textColor,
                    widgetParameters.backgroundColor, this.channelId ?: "",
                    this.surveyId ?: "", this.poweredByHidden, this.useNavBarOffset)
                addTile(tile, widgetParameters)
            }
            WidgetType.APPSTORE_RATING -> {
                refresh()
                val activity = activityRef?.get()
                if (null != activity) {
                    appRating.requestReview(activity)
                }
            }
            WidgetType.SCORE, WidgetType.NPS -> {
                val tile = CardScoreWidget(context, null, 0)
                tile.bind(widgetParameters, this, this.channelId ?: "",
                    this.surveyId ?: "", this.poweredByHidden, this.useNavBarOffset)
                addTile(tile, widgetParameters)
            }
            WidgetType.BUTTONS -> {
                val tile = CardButtonsView(context, null, 0)
                tile.bind(widgetParameters, this, this.channelId ?: "", this.surveyId ?: "",
                    this.poweredByHidden, this.useNavBarOffset)
                addTile(tile, widgetParameters)
            }
            WidgetType.INPUT, WidgetType.EMAIL -> {
                val tile = CardInputWidget(context, null, 0)
                tile.bind(widgetParameters, this, this.channelId ?: "", this.surveyId ?: "",
                    this.poweredByHidden, this.useNavBarOffset)
                addTile(tile, widgetParameters)
            }
            WidgetType.END -> {
                val tile = CardCloseView(context, null, 0)
                tile.bindListener(this, this.useNavBarOffset)
                addTile(tile, widgetParameters)
            }
            else -> {}
        }
    }

    /**
     * Only the last element is shown. An empty list makes last() throw NoSuchElementException.
     */
    override fun showWidgets(widgetParametersList: List<WidgetViewParameters>) {
        showWidget(widgetParametersList.last())
    }

    /**
     * Registers with Display, then hides the soft keyboard if it is showing.
     */
    override fun attachActivity(activity: Activity) {
        activityRef = WeakReference(activity)

        display.setDisplay(this)

        val finalActivityRef = activityRef
        if (finalActivityRef != null && finalActivityRef.get()
                ?.let { it.isKeyboardVisible()} == true) {
            activityRef?.get()?.let { it.hideKeyboard() }
        }
    }

    override fun resumeSurvey() {
        liveSurveyController.resumeSurvey()
    }

    override fun refresh() {
        setOverlayVisible(visible = false)
    }

    override fun submitAnswers() {
        // Each submit call passes a new scope on Dispatchers.IO to the controller.
        liveSurveyController.submitAnswers(CoroutineScope(Dispatchers.IO))
    }

    override fun submitRatingAnswer(rating: Int) {
        liveSurveyController.submitRatingAnswer(rating, CoroutineScope(Dispatchers.IO))
    }

    override fun submitTextAnswer(userText: String) {
        liveSurveyController.submitTextAnswer(userText, CoroutineScope(Dispatchers.IO))
    }

    /**
     * Acts only when two tiles exist, moving the container of the tile at index 0. Example: offset
     * 50 with dragRatio 0.5 sets y to 25.
     */
    override fun setDragOffset(offset: Float) {
        if (cardRoot.childCount > 1) {
            val tile = cardRoot[0] as TileCardView
            val pixelsOffset = offset * tile.dragRatio

            tile.tileContainer.y = pixelsOffset
        }
    }

    /**
     * Lowered y is maxTranslationY + minDragDistance + |initialHeight|, so 200, 40 and -100 give
     * 340. initialHeight is set by animateTiles; if it is still null, !! throws.
     */
    override fun setCardsRaised(isRaised: Boolean) {
        if (cardRoot.childCount > 1) {
            val tile = cardRoot[0] as TileCardView

            if (isRaised) {
                tile.tileContainer.y = 0f
            } else {
                tile.tileContainer.y = tile.maxTranslationY + tile.minDragDistance + abs(
                    tile.initialHeight!!
                )
            }
        }
    }

    /**
     * Waits 50 ms on the main thread before animating the back tile.
     */
    override fun onShow() {
        Handler(Looper.getMainLooper()).postDelayed({
            animateTiles(this)
        }, 50)
    }

    /**
     * Posts three removals at 100, 300 and 500 ms on the main looper.
     */
    fun scheduleDismissals() {
        Handler(Looper.getMainLooper()).postDelayed({
            hideAndRemove(this)
        }, 100)

        Handler(Looper.getMainLooper()).postDelayed({
            hideAndRemoveLater(this)
        }, 300)

        Handler(Looper.getMainLooper()).postDelayed({
            hideAndRemoveLast(this)
        }, 500)
    }

    /**
     * Same effect as refresh: the controller is deactivated and removal is scheduled.
     */
    override fun dismiss() {
        this.setOverlayVisible(visible = false)
    }

    /**
     * Wraps a widget in a new TileCardView and slides it in. The new tile always ends up as the
     * last child of cardRoot.
     */
    private fun addTile(widgetView: ConstraintLayout,
                        widgetParameters: WidgetViewParameters) {
        val topTile: TileCardView
        val layoutParams: FrameLayout.LayoutParams

        // Allow only two tiles on screen max.
        if (cardRoot.childCount > 1) {
            // Remove the bottom one.
            cardRoot.removeViewAt(0)
        }

        // This view acts as the tile's close, drag and visibility listener. The visibility
        // callback arrives in onShow.
        topTile = TileCardView(context, null, 0)
        topTile.closeListener = this
        topTile.dragListener = this
        topTile.visibilityListener = this
        topTile.useNavBarOffset = this.useNavBarOffset

        // The icon is loaded only when a URL is given, center-cropped with 16 px rounded corners.
        widgetParameters.iconUrl?.let {
            Glide
                .with(topTile)
                .load(it)
                .transform(CenterCrop(), RoundedCorners(16))
                .into(topTile.messageIcon)
        }

        widgetParameters.title?.let {  topTile.titleView.setText(it) }
        widgetParameters.subtitle?.let {  topTile.subtitleView.setText(it) }

        // Color.parseColor throws IllegalArgumentException for a malformed string. The white check
        // upper-cases first, so "#ffffff" matches too. It casts the tile background to
        // LayerDrawable and tints layer 1, so that background must have at least two layers.
        widgetParameters.backgroundColor?.let {
            topTile.widgetContainer.setBackgroundColor(Color.parseColor(it))

            if (it.uppercase(Locale.ROOT) == "#FFFFFF") {
                (topTile.tileRoot.background as LayerDrawable).getDrawable(1)
                    .colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    Color.parseColor("#F3F4F9"), BlendModeCompat.SRC_ATOP
                )
            }
        }

        // After the widget is added, the top margin is set to the bar height minus the gap so the
        // widget sits under the tile's top bar.
        topTile.widgetContainer.addView(widgetView, topTile.widgetContainer.layoutParams)
        (topTile.widgetContainer.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.topMargin = topTile.resources.getDimensionPixelSize(R.dimen.renlera_card_top_bar_height) -
                topTile.resources.getDimensionPixelSize(R.dimen.renlera_card_top_gap)
        }

        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        // On large screens the card gets a fixed width and margins. Position is honored only when
        // the screen is at least twice that width, so a 400 px card needs 800 px. "center-*"
        // values are placed like "bottom-*" ones, and unknown values go left. Narrower screens
        // center the card.
        if (resources.getBoolean(R.bool.renlera_large_screen)) {
            layoutParams.width = resources.getDimensionPixelSize(R.dimen.renlera_survey_limit)
            layoutParams.marginStart = resources.getDimensionPixelSize(R.dimen.renlera_card_left_pos)
            layoutParams.marginEnd = resources.getDimensionPixelSize(R.dimen.renlera_card_right_pos)

            if (Resources.getSystem().displayMetrics.widthPixels >= 2 * layoutParams.width) {
                when (widgetParameters.position) {
                    "bottom-left" -> setPositionLeft(layoutParams)
                    "center-left" -> setPositionLeft(layoutParams)
                    "bottom-center" -> setPositionCenter(layoutParams)
                    "center-center" -> setPositionCenter(layoutParams)
                    "bottom-right" -> layoutParams.gravity = Gravity.END or Gravity.BOTTOM
                    "center-right" -> layoutParams.gravity = Gravity.END or Gravity.BOTTOM
                    else -> setPositionLeft(layoutParams)
                }
            } else {
                setPositionCenter(layoutParams)
            }
        } else {
            // Other screens keep full width at the bottom.
            layoutParams.gravity = Gravity.BOTTOM
        }

        // The tile is added after the oldest one was removed, so with two tiles it sits at index
        // 1, the order animateTiles expects.
        cardRoot.addView(topTile, layoutParams)

        // Slides up from maxTranslationY to 0 over 300 ms after a 100 ms delay.
        // TileCardAnimatorListener is given the tile.
        val slideAnimator: Animator = ObjectAnimator
            .ofFloat(topTile, "translationY", topTile.maxTranslationY, 0f)
            .apply {
                duration = 300
                addListener(TileCardAnimatorListener(topTile))
            }

        val animatorSet = AnimatorSet()

        animatorSet.play(slideAnimator)
        animatorSet.startDelay = 100
        animatorSet.start()
    }
}
