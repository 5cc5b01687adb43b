package app.overlay

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.renlera.sdk.R
import app.store.SessionStore
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import survey.LiveSurveyController
import util.getNavigationBarHeight
import javax.inject.Inject
import javax.inject.Provider

/**
 * Reduced survey overlay class.
 *
 * @property cacheRepository The cache repository.
 *
 */
class ReducedSurveyOverlay @Inject constructor(
    private val liveSurveyControllerProvider: Provider<LiveSurveyController>,
    private val cacheRepository: SessionStore,
) {
    /**
     * Handles the dismissal of the reduced survey.
     *
     * @param activity The activity in which the reduced survey is dismissed.
     * @param view The view representing the dismissed reduced survey.
     */
    private fun onReducedSurveyDismissed(
        activity: Activity,
        view: View,
    ) {
        // The displayed flag is cleared first, so a later resume shows the full survey instead of
        // the icon again.
        cacheRepository.setDisplayed(false)
        liveSurveyControllerProvider.get().resumeSurvey()
        // Remove the reduced survey view
        val decorView = activity.window.decorView
        // This lookup also re-sets the click listener; the found view is then detached from
        // whatever parent holds it.
        val removedView = findReducedSurvey(decorView, activity)
        val rootView = removedView?.parent
        if (removedView != null && rootView != null) {
            (rootView as ViewGroup).removeView(removedView)
        }
    }

    /**
     * Shows the reduced survey in the specified activity.
     *
     * @param activity The activity in which the reduced survey is shown.
     * @param applyBottomMargin return true if we need to move the bottom margin by the size of the Navigation bar.
     */
    @SuppressLint("InflateParams")
    fun showReducedSurvey(activity: Activity, surveyIconUrl: String?, applyBottomMargin: Boolean) {
        // Try to find an existing preview.
        val preview: View = activity.window.decorView.findViewById(android.R.id.content)
        // The lookup also installs the dismiss listener, so an existing icon is rebound to the
        // current activity.
        var rootView: ViewGroup? = findReducedSurvey(preview, activity)

        // If there is no existing preview, inflate a new one.
        if (rootView == null) {
            // Inflate the preview layout.
            val layout = activity.layoutInflater.inflate(R.layout.view_renlera_survey_reduced, null)

            // Find the root view of the preview.
            rootView = findReducedSurvey(layout, activity)

            // Detach the root view from the inflated layout.
            val layoutParent = rootView?.parent
            // A view that still has a parent cannot be added elsewhere; addContentView would throw
            // IllegalStateException.
            if (rootView != null && layoutParent != null) {
                (layoutParent as ViewGroup).removeView(rootView)
            }

            // Set the layout parameters for the root view.
            val density = activity.resources.displayMetrics.density
            val defaultSizeDP = 140
            // For example, at density 2.75, 140 dp gives 385 px.
            val size = (defaultSizeDP * density).toInt()

            val params = FrameLayout.LayoutParams(
                size,
                size
            )
            params.gravity = Gravity.START or Gravity.BOTTOM

            // Add the root view to the activity.
            activity.addContentView(rootView, params)
        }

        // Runs for new and existing views alike; when the flag is false, an existing margin is
        // left unchanged.
        if (rootView != null && applyBottomMargin) {
            // Apply bottom margin equal to the height of the Navigation bar
            val fabParams = rootView.layoutParams as ViewGroup.MarginLayoutParams
            fabParams.bottomMargin = getNavigationBarHeight(rootView.context)
            rootView.layoutParams = fabParams
        }

        val reducedIcon = rootView?.findViewById<ImageView>(R.id.renlera_reduced_icon)
        if (reducedIcon != null) {
            // The corner radius of 25 is in pixels, not dp, so the rounding looks smaller on
            // denser screens.
            Glide.with(reducedIcon.context)
                .load(surveyIconUrl)
                .transform(CenterCrop(), RoundedCorners(25))
                .into(reducedIcon)
        }
    }

    /**
     * Returns the reduced icon under root, or null. Every call (re)sets its click listener, so
     * a click dismisses the survey for the given activity.
     */
    fun findReducedSurvey(
        root: View,
        activity: Activity,
    ): ConstraintLayout? {
        val reducedSurvey = root.findViewById<ConstraintLayout?>(R.id.renlera_overlay_survey_reduced)
        reducedSurvey?.setOnClickListener {
            onReducedSurveyDismissed(activity, it)
        }
        return reducedSurvey
    }
}
