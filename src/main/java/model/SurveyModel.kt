package model

import app.live.LiveMessage
import app.live.LiveMessage.LiveButtons
import app.live.LiveMessage.LiveInput
import app.live.LiveMessage.LiveMessageText
import app.live.LiveMessage.LiveScore
import app.survey.work.DisplayWidgetAction
import app.survey.work.OpenFormatAction
import app.survey.work.ShowBannerJob
import app.survey.work.ShowSurveysJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import survey.LiveSurveyController
import survey.di.SurveyScreenModel

/**
 * The survey views' controller. Answers are matched to the last question shown (the session
 * store's pending events), sent on the live connection and marked answered, so a survey shown
 * again keeps them.
 */
internal class SurveyModel(private val surveyScreenModel: SurveyScreenModel) : LiveSurveyController {

    override fun setActive(active: Boolean) {
        val cacheRepository = surveyScreenModel.cacheRepository
        if (active) {
            // Reduced: the survey waits behind its icon until the icon is tapped.
            cacheRepository.isDisplayed = true
            CoroutineScope(Dispatchers.Main).launch { ShowBannerJob(surveyScreenModel.presenter).run() }
        } else {
            // Cleared at once, so an activity resumed while the session stops no longer shows it.
            cacheRepository.isCompleted = false
            CoroutineScope(Dispatchers.IO).launch {
                surveyScreenModel.liveSurveyRepository.stopSession(true)
                cacheRepository.resetState()
                cacheRepository.responseSession = null
                cacheRepository.isDisplayed = false
                cacheRepository.currentSurveyId = null
            }
        }
    }

    override fun submitRatingAnswer(rating: Int, scope: CoroutineScope) {
        scope.launch {
            val question = surveyScreenModel.cacheRepository.pendingEvents.lastOrNull { it is LiveButtons || it is LiveScore }
            when (question) {
                is LiveButtons -> {
                    question.isAnswered = true
                    surveyScreenModel.liveSurveyRepository.sendAnswer(question.id, question.buttons[rating].actionId, null)
                }
                is LiveScore -> {
                    question.isAnswered = true
                    surveyScreenModel.liveSurveyRepository.sendAnswer(question.id, question.buttons[rating].actionId, null)
                }
            }
        }
    }

    override fun submitTextAnswer(userText: String, scope: CoroutineScope) {
        scope.launch {
            val input = surveyScreenModel.cacheRepository.pendingEvents.lastOrNull { it is LiveInput } as? LiveInput
                ?: return@launch
            input.isAnswered = true
            input.answeredText = userText
            surveyScreenModel.liveSurveyRepository.sendTextAnswer(input.questionId, input.actionId, userText)
        }
    }

    override fun submitAnswers(scope: CoroutineScope) {
        scope.launch {
            val cacheRepository = surveyScreenModel.cacheRepository
            val responseSession = cacheRepository.responseSession ?: return@launch
            val next = cacheRepository.events.removeFirstOrNull()
            if (next != null) {
                surveyScreenModel.presenter.show(next, false, responseSession.settings ?: return@launch, responseSession.position)
                cacheRepository.addSurveyWidget(next)
            } else {
                // Nothing queued: the message read belongs to a question without a call to action,
                // answered with an empty response as the chat format does.
                val message = cacheRepository.pendingEvents.lastOrNull { it is LiveMessageText } as? LiveMessageText
                    ?: return@launch
                surveyScreenModel.liveSurveyRepository.sendAnswer(message.questionId, null, null)
            }
        }
    }

    override fun resumeSurvey() {
        val cacheRepository = surveyScreenModel.cacheRepository
        val responseSession = cacheRepository.responseSession ?: return
        val settings = responseSession.settings ?: return
        val presenter = surveyScreenModel.presenter
        CoroutineScope(Dispatchers.Main).launch {
            OpenFormatAction(presenter, responseSession.format).execute()
            // Channel and survey ids, white label (hides powered-by) and full screen.
            DisplayWidgetAction(
                presenter,
                cacheRepository.channelId.orEmpty(),
                cacheRepository.currentSurveyId.orEmpty(),
                settings.params?.whitemark == true,
                cacheRepository.fullModeFlag.get(),
            ).execute()
            val shown = cacheRepository.pendingEvents.filterIsInstance<LiveMessage>()
            // The card view shows the last widget of the list, so an empty list is not passed.
            if (shown.isNotEmpty()) {
                ShowSurveysJob(
                    presenter,
                    shown.mapIndexed { index, liveMessage ->
                        presenter.toWidgetViewParameters(liveMessage, index == 0, settings, responseSession.position)
                    },
                ).run()
            }
        }
    }
}
