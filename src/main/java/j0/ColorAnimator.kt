/*
 * Fades a tint over 300 ms, from the default background color resource to a color given as a
 * string, by setting an SRC_ATOP blend color filter on each frame. animateDrawableColor tints a
 * Drawable and starts at once. createColorAnimator tints a ConstraintLayout's background and
 * returns the animator without starting it, and animateColor starts that animator.
 */
package j0

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.renlera.sdk.R

object ColorAnimator {
	private fun updateDrawableColor(drawable: Drawable, animator: ValueAnimator) {
		// ArgbEvaluator produces packed ARGB ints, so this cast holds for the animators built
		// here.
		val color = animator.animatedValue as Int
		drawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
			color,
			BlendModeCompat.SRC_ATOP
		)
	}

	private fun updateViewBackgroundColor(view: View, animator: ValueAnimator) {
		val color = animator.animatedValue as Int
		view.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
			color,
			BlendModeCompat.SRC_ATOP
		)
	}

	fun animateDrawableColor(context: Context, drawable: Drawable, color: String) {
		// Color.parseColor accepts strings like "#RRGGBB" and throws IllegalArgumentException if
		// it cannot parse the string.
		val colorAnimator = ValueAnimator.ofObject(
			ArgbEvaluator(),
			ContextCompat.getColor(context, R.color.renlera_background_default),
			Color.parseColor(color)
		)
		colorAnimator.addUpdateListener { updateDrawableColor(drawable, it) }
		colorAnimator.duration = 300
		colorAnimator.start()
	}

	fun animateColor(view: ConstraintLayout, color: String) {
		createColorAnimator(view, color).start()
	}

	fun createColorAnimator(view: ConstraintLayout, color: String): ValueAnimator {
		val colorAnimator = ValueAnimator.ofObject(
			ArgbEvaluator(),
			ContextCompat.getColor(view.context, R.color.renlera_background_default),
			Color.parseColor(color)
		)
		colorAnimator.addUpdateListener { updateViewBackgroundColor(view, it) }
		colorAnimator.duration = 300
		// Nothing animates until the caller calls start().
		return colorAnimator
	}
}
