package app.view.card

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import app.renlera.sdk.R
import app.ui.Dismissable
import app.ui.OnDragListener
import util.getNavigationBarHeight

/**
 * The touch listener never calls performClick, hence the suppression.
 */
@SuppressLint("ClickableViewAccessibility")
class TileCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val widgetContainer: FrameLayout
    val tileRoot: ConstraintLayout
    val tileContainer: ConstraintLayout

    val messageIcon: ImageView
    val titleView: AppCompatTextView
    val subtitleView: AppCompatTextView

    private var touchStartY = 0f
    var maxTranslationY: Float

    val dynamicHeight: Float get() = measuredHeight.toFloat()
    var visibilityListener: OnShowListener? = null
    var initialHeight: Float? = 0f

    val minDragDistance: Float
    val dragRatio: Float

    var closeListener: Dismissable? = null
    var dragListener: app.ui.OnDragListener? = null

    var useNavBarOffset = false

    init {
        val scale = resources.displayMetrics.density
        // Get the initial height of the view
        val cardHeight = (
            resources.getDimensionPixelSize(R.dimen.renlera_card_height)
                - resources.getDimensionPixelSize(R.dimen.renlera_card_top_bar_height)
            )
            .toFloat()

        // Default drag range until layout is known, so the top bar stays visible when the card is
        // pushed down. For example, a 200 px card with a 48 px top bar can slide 152 px.
        maxTranslationY = cardHeight
        // 8 dp in pixels: at density 2.0 this is 16 px.
        minDragDistance = 8f.times(scale)
        // Slightly above 1. With 152 px and 16 px it is 168 / 152 ≈ 1.105.
        dragRatio = (cardHeight + minDragDistance) / cardHeight

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_renlera_tile_card, this, true)

        widgetContainer = findViewById(R.id.card_tile_widget_container)
        tileRoot = findViewById(R.id.renlera_card_tile_root)
        tileContainer = findViewById(R.id.renlera_card_tile_container)

        messageIcon = findViewById(R.id.renlera_message_icon)
        titleView = findViewById(R.id.renlera_message_title)
        subtitleView = findViewById(R.id.renlera_message_subtitle)

        findViewById<ImageView>(R.id.renlera_close)?.setOnClickListener(::onCloseClick)
        // Starts GONE. TileCardAnimatorListener makes it visible when the show animation starts.
        hide()

        // The container, not this view, receives the drag and is the one whose y is moved.
        tileContainer.setOnTouchListener { view, event -> onTouch(view, event) }

        // Uses the measured height only if a valid layout already exists; otherwise waits for the
        // first layout pass.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            this.maxTranslationY =
                measuredHeight.toFloat() -
                    resources.getDimensionPixelSize(R.dimen.renlera_card_top_bar_height) -
                    if (hasNavBarOffset()) getNavigationBarHeight(context) else 0
        } else {
            // useNavBarOffset is read when this callback fires, so a value set after construction
            // but before the first layout still counts.
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Runs only once; later size changes do not update maxTranslationY.
                    v.removeOnLayoutChangeListener(this)

                    val navBarHeight =
                        if (hasNavBarOffset()) {
                            val res = context.resources
                            val orientation = res.configuration.orientation
                            // Large screens expose a dedicated landscape height, others a width
                            val isLargeScreen =
                                (res.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                                    Configuration.SCREENLAYOUT_SIZE_LARGE
                            val resourceName = if (isLargeScreen) {
                                if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                                    "navigation_bar_height_landscape"
                                } else {
                                    "navigation_bar_height"
                                }
                            } else if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                                "navigation_bar_width"
                            } else {
                                "navigation_bar_height"
                            }
                            // getIdentifier returns 0 when the resource does not exist, which
                            // gives a 0 px offset.
                            val resourceId = res.getIdentifier(resourceName, "dimen", "android")
                            if (resourceId > 0) res.getDimensionPixelSize(resourceId) else 0
                        } else {
                            0
                        }

                    // For example, a 400 px view, a 48 px top bar and a 63 px navigation bar give
                    // 289 px.
                    maxTranslationY =
                        v.measuredHeight.toFloat() -
                            resources.getDimensionPixelSize(R.dimen.renlera_card_top_bar_height) -
                            navBarHeight
                }
            })
        }
    }

    /**
     * Hides the view.
     */
    fun hide() {
        visibility = GONE
    }

    /**
     * Determines whether the view should account for the navigation bar offset.
     *
     * It returns the value set for the `useNavBarOffset` property.
     *
     * @return `true` if the navigation bar height should be considered when calculating
     *   positions or margins; `false` otherwise.
     */
    private fun hasNavBarOffset(): Boolean {
        return useNavBarOffset
    }

    /**
     * Handles the click event for the close button.
     *
     * This function is invoked when the close button is clicked. It calls the
     * close listener's `dismiss` method if the listener is set.
     * If no listener is set, the click event is ignored.
     *
     * @param v The view that was clicked.
     */
    private fun onCloseClick(v: View) {
        closeListener?.dismiss()
    }

    /**
     * Handles touch events on the tile card view for custom dragging logic.
     *
     * This function is responsible for processing touch events such as down, up, and move
     * to allow the user to drag the view vertically, observing certain constraints.
     * It calculates deltas between touch points to dynamically adjust the view's position
     * and invokes drag-related listener methods for additional handling.
     *
     * @param v The view that received the touch event. This represents the tile card that is being interacted with.
     * @param event The motion event containing information about the current touch action, such as coordinates.
     * @return Always true, the event is always consumed.
     */
    private fun onTouch(v: View, event: MotionEvent): Boolean {
        val y = event.y

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = y
            }

            MotionEvent.ACTION_UP -> {
                // On release, a position past half the range snaps to maxTranslationY and reports
                // false. Any other non-zero position snaps back to 0 and reports true. A position
                // exactly 0 or equal to the range is left as it is.
                val delta = v.y
                if (delta != maxTranslationY && delta != 0f) {
                    if (delta > (this.maxTranslationY) / 2) {
                        dragListener?.setCardsRaised(false)
                        v.y = maxTranslationY
                    } else {
                        dragListener?.setCardsRaised(true)
                        v.y = 0f
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // New position is the current y plus the finger movement since ACTION_DOWN,
                // clamped to 0..maxTranslationY.
                val delta = v.y + y - touchStartY
                when {
                    delta < 0f -> {
                        v.y = 0f
                    }

                    delta > (this.maxTranslationY) -> {
                        v.y = (this.maxTranslationY)
                    }

                    else -> {
                        v.y = delta
                    }
                }
                // Reports the clamped position on every move.
                dragListener?.setDragOffset(v.y)
            }
        }
        // Consuming every event keeps the whole gesture, including ACTION_UP, on this listener.
        return true
    }

    /**
     * Listener interface to respond to the showing event of the view.
     */
    fun interface OnShowListener {
        /**
         * Called when the view is shown.
         */
        fun onShow()
    }
}
