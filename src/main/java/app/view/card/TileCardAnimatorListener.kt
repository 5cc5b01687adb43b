package app.view.card

import android.animation.Animator
import android.view.View

/**
 * TileCardAnimatorListener is an implementation of the Animator.AnimatorListener interface.
 * It listens for and reacts to the lifecycle events of an animation, providing customized
 * handling for animation start events.
 *
 * @param view The TileCardView instance associated with this animator listener.
 * It provides access to its visibility and visibility listener.
 */
class TileCardAnimatorListener(private val view: TileCardView) : Animator.AnimatorListener {

    /**
     * Called when the animation is repeated.
     *
     * @param animation The animator that was triggered.
     */
    override fun onAnimationRepeat(animation: Animator) {
        // Empty
    }

    /**
     * Called when the animation is canceled.
     *
     * @param animation The animator that was triggered.
     */
    override fun onAnimationCancel(animation: Animator) {
        // Empty
    }

    /**
     * Called when the animation starts.
     *
     * This function is invoked at the start of an animation. It sets the visibility
     * of the associated view to [View.VISIBLE] and triggers the [TileCardView.visibilityListener].
     *
     * @param animation The animator that was triggered.
     */
    override fun onAnimationStart(animation: Animator) {
        // Undoes the GONE set by TileCardView.hide. Visibility is changed before onShow, so the
        // listener already sees the card visible.
        view.visibility = View.VISIBLE
        view.visibilityListener?.onShow()
    }

    /**
     * Called when the animation ends.
     *
     * @param animation The animator that was triggered.
     */
    override fun onAnimationEnd(animation: Animator) {
        // Empty
    }
}
