package survey

import kotlinx.coroutines.CoroutineScope

/**
 * What the survey views ask of the running survey: answers go out on the live connection, and the
 * survey is closed, reduced to its icon or shown again.
 */
interface LiveSurveyController {
    /**
     * true reduces the survey to its icon; false closes it and quits the response.
     */
    fun setActive(active: Boolean)

    /**
     * rating is the index of the chosen button in the current question's original order.
     */
    fun submitRatingAnswer(rating: Int, scope: CoroutineScope)

    fun submitTextAnswer(userText: String, scope: CoroutineScope)

    /**
     * Shows the next queued item of a card survey, or answers a question that has nothing to
     * answer once its last message was read.
     */
    fun submitAnswers(scope: CoroutineScope)

    /**
     * Shows the survey again over the resumed activity, with every widget shown so far.
     */
    fun resumeSurvey()

    companion object {
        /**
         * The controller of the survey view created last.
         */
        @Volatile
        var current: LiveSurveyController? = null
            private set

        fun bind(controller: LiveSurveyController) {
            current = controller
        }
    }
}
