/*
 * Builds live-chat message models from a live question response. toMessages turns each question
 * message into a text message tagged with the question id. The choice, input and scale builders
 * take their prompt text from the last of those messages and the rest from the call-to-action. An
 * empty message list makes last() throw NoSuchElementException.
 */
package mapper

import app.renlera.sdk.repository.model.JsonLiveResponseMessageQuestion
import app.live.LiveButton
import app.live.LiveMessage

internal object QuestionMapper {

    fun JsonLiveResponseMessageQuestion.toMessages(): List<LiveMessage.LiveMessageText> {
        return this.payload.question.messages.map { message ->
            LiveMessage.LiveMessageText(
                message.id,
                message.type,
                message.text,
                this.payload.question.id
            )
        }
    }

    fun JsonLiveResponseMessageQuestion.toChoiceQuestion(): LiveMessage.LiveButtons {
        val questionAction = this.payload.question.callToAction

        return LiveMessage.LiveButtons(
            this.payload.question.id,
            questionAction.type,
            this.toMessages().last().text,
            questionAction.choices!!.map {
                // Each choice becomes a button from its id, emoji and label, and a null choices
                // list throws through !!.
                LiveButton(it.id, it.payload.emoji, it.payload.label)
            },
            false,
        )
    }

    fun JsonLiveResponseMessageQuestion.toInputQuestion(): LiveMessage.LiveInput {
        val questionAction = this.payload.question.callToAction
        // A call-to-action without input throws here through !!.
        val questionInput = questionAction.input!!

        return LiveMessage.LiveInput(
            this.payload.question.id,
            questionInput.id,
            questionInput.type,
            questionInput.payload.validation,
            this.toMessages().last().text,
            false,
            null,
        )
    }

    fun JsonLiveResponseMessageQuestion.toScaleQuestion(): LiveMessage.LiveScore {
        val questionAction = this.payload.question.callToAction

        return LiveMessage.LiveScore(
            this.payload.question.id,
            questionAction.type,
            this.toMessages().last().text,
            questionAction.scores!!.map {
                // Scores reuse LiveButton, with the score value in the label position, and a null
                // scores list throws.
                LiveButton(it.id, it.payload.emoji, it.payload.value)
            },
            false,
        )
    }
}
