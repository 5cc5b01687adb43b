package app.overlay

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.renlera.sdk.R
import app.renlera.sdk.survey.model.SurveyFormat
import app.survey.SurveyCardsView
import app.survey.SurveyContainer
import app.survey.SurveyView
import javax.inject.Inject

/**
 * Helper to find or show a survey container in an activity.
 */
class SurveyOverlayHelper @Inject constructor() {
    /**
     * Find the overlay survey in the specified parent view and format.
     *
     * @param parent The parent view.
     * @param surveyFormat The survey format
     * @return The found overlay survey.
     */
    fun findSurveyContainer(
        parent: View,
        surveyFormat: SurveyFormat,
    ): ViewGroup? {
        // The ids sit on an inner child, so the container is that child's parent. A missing id
        // gives null, but a parent of another type throws ClassCastException.
        return when (surveyFormat) {
            SurveyFormat.CHAT ->
                parent.findViewById<ConstraintLayout?>(R.id.renlera_overlay_survey)
                    ?.parent as SurveyView?
            SurveyFormat.CARD ->
                parent.findViewById<FrameLayout?>(R.id.renlera_card_overlay_survey)
                    ?.parent as SurveyCardsView?
            SurveyFormat.UNKNOWN -> null
        }
    }

    /**
     * Show a survey in the specified activity.
     *
     * @param activity The activity.
     * @param surveyFormat The survey format
     * @param resume If true, resume the survey.
     */
    @SuppressLint("InflateParams")
    fun showSurvey(
        activity: Activity,
        surveyFormat: SurveyFormat,
        resume: Boolean,
    ) {
        // This is the frame addContentView adds to, so searching and inserting use the same
        // parent.
        val parent: View = activity.window.decorView.findViewById(android.R.id.content)

        // Find an existing survey container.
        val preview = findSurveyContainer(parent, surveyFormat)

        // If there is no existing survey container, create a new one.
        var rootView: ViewGroup? = preview
        // An existing container is reused, so repeated resumes never stack a second overlay.
        if (rootView == null) {
            // Create a new container.
            rootView = when (surveyFormat) {
                SurveyFormat.CHAT -> SurveyView(activity, null, 0)
                SurveyFormat.CARD -> SurveyCardsView(activity, null, 0)
                // No container exists for an unknown format, so nothing is shown.
                SurveyFormat.UNKNOWN -> return
            }

            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            params.gravity = Gravity.START or Gravity.BOTTOM

            // Add the new container to the activity.
            activity.addContentView(rootView, params)
        }

        (rootView as? SurveyContainer)?.attachActivity(activity)

        if (resume) {
            // The container is looked up again in the content view, so resume only reaches a
            // container that is actually attached there.
            val parentViewGroup: View = activity.window.decorView.findViewById(android.R.id.content)
            val resumedSurveyView = findSurveyContainer(parentViewGroup, surveyFormat)
            (resumedSurveyView as? SurveyContainer)?.resumeSurvey()
        }
    }
}
