package app.survey

import android.app.Activity

/**
 * A survey view added over an activity: attached to it, then optionally resumed.
 */
interface SurveyContainer {
    fun attachActivity(activity: Activity)

    fun resumeSurvey()
}
