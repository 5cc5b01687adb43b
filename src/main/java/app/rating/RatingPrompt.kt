/*
 * Asks Google Play for in-app review info and, if that request succeeds, launches the review flow
 * over the given activity. When the flow finishes, an info line is logged; when the request fails,
 * a warning with the exception message is logged instead.
 */
package app.rating

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewManagerFactory
import logging.SentryLogger
import javax.inject.Inject

class RatingPrompt @Inject constructor(
    private val context: Context,
    private val renleraLog: SentryLogger
) {
    fun requestReview(activity: Activity) {
        val manager = ReviewManagerFactory.create(context)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // The flow needs the ReviewInfo returned by the successful request.
                val flow = manager.launchReviewFlow(activity, task.result)
                flow.addOnCompleteListener {
                    renleraLog.log("info", "RenleraAppRating", "Review flow is finished", null, null)
                }
            } else {
                renleraLog.warn("RenleraAppRating", "Error launching Review flow : ${task.exception?.message}")
            }
        }
    }
}
