/*
 * Restarts an animated drawable each time it ends while the widget's running flag is set. The
 * restart is posted to the widget's view so that it runs after the end callback returns.
 */
package widget3

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

class LoopingAnimationCallback(
    private val widget: ChatMessageWidget,
    private val animatedDrawable: AnimatedVectorDrawableCompat,
) : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable) {
        if (widget.running.get()) {
            widget.view.post { animatedDrawable.start() }
        }
    }
}
