package app.survey.work

import android.content.Context
import app.live.LiveMessage
import app.live.LiveMessage.LiveButtons
import app.live.LiveMessage.LiveInput
import app.live.LiveMessage.LiveMessageDefault
import app.live.LiveMessage.LiveMessageEmpty
import app.live.LiveMessage.LiveMessageFallback
import app.live.LiveMessage.LiveMessageText
import app.live.LiveMessage.LiveScore
import app.live.WidgetType
import app.live.WidgetViewButton
import app.live.WidgetViewParameters
import app.renlera.sdk.survey.model.Settings
import w0.SdkConfig
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.overlay.SurveyLifecycleCallbacks
import widget2.Display

/**
 * Maps live messages to display parameters and shows them on the main thread.
 */
class WidgetRenderer @Inject constructor(
    val context: Context,
    val display: Display,
    val deviceConfigurationRepository: SdkConfig,
    val lifecycleCallback: SurveyLifecycleCallbacks,
) {

    /**
     * Returns at once. The mapping and display run later on the main dispatcher, in a scope
     * created and dropped per call.
     */
    fun show(widget: LiveMessage, isFirst: Boolean, settings: Settings, position: String) {
        val main = CoroutineScope(Dispatchers.Main)
        main.launch {
            val widgetViewParameters = toWidgetViewParameters(widget, isFirst, settings, position)
            display.show(widgetViewParameters)
        }
    }

    fun toWidgetViewParameters(widget: LiveMessage, isFirst: Boolean, settings: Settings, position: String): WidgetViewParameters {
        val iconUrl = settings.iconUrl
        val title = settings.title
        val subtitle = settings.subtitle
        val textColor = settings.params?.responseTextColor
        val background = settings.params?.responseBackgroundColor
        // With no else branch this only compiles while every LiveMessage subtype is listed. A new
        // subtype needs its own branch.
        return when (widget) {
            is LiveMessageDefault -> {
                // Only a typing indicator with the icon. No title, subtitle or colours are passed.
                WidgetViewParameters(
                    isQuestion = false,
                    text = "",
                    isFirst = isFirst,
                    type = WidgetType.TYPING,
                    iconUrl = settings.iconUrl,
                    answered = false,
                    showTyping = true,
                )
            }
            is LiveMessageFallback -> WidgetViewParameters(
                isQuestion = false,
                text = "",
                isFirst = isFirst,
                type = WidgetType.END,
                iconUrl = iconUrl,
                title = title,
                subtitle = subtitle,
                textColor = textColor,
                background = background,
                answered = false,
                isFallback = true,
                referenceSettingId = position,
            )
            is LiveMessageText -> {
                // Plain text counts as already answered, unlike the question types.
                val text = widget.text
                // Title, subtitle, colours and the position come from the same settings for every
                // non-typing branch.
                WidgetViewParameters(
                    isQuestion = false,
                    text = text,
                    isFirst = isFirst,
                    type = WidgetType.MESSAGE,
                    iconUrl = iconUrl,
                    title = title,
                    subtitle = subtitle,
                    textColor = textColor,
                    background = background,
                    answered = true,
                    showTyping = true,
                    referenceSettingId = position,
                )
            }
            is LiveInput -> WidgetViewParameters(
                isQuestion = true,
                text = "",
                isFirst = isFirst,
                type = if (widget.inputType == "email") WidgetType.EMAIL else WidgetType.INPUT,
                iconUrl = iconUrl,
                title = title,
                subtitle = subtitle,
                textColor = textColor,
                background = background,
                answered = widget.isAnswered,
                answeredText = widget.answeredText,
                showTyping = true,
                questionId = widget.questionId,
                referenceSettingId = position,
            )
            is LiveButtons -> WidgetViewParameters(
                isQuestion = true,
                text = widget.buttons.joinToString("\n") { "${it.emoji} ${it.text}" },
                isFirst = isFirst,
                type = WidgetType.BUTTONS,
                iconUrl = iconUrl,
                title = title,
                subtitle = subtitle,
                textColor = textColor,
                background = background,
                buttons = ArrayList(widget.buttons.map { WidgetViewButton(widget.id, it.actionId, it.emoji, it.text, false) }),
                answered = widget.isAnswered,
                showShowMore = deviceConfigurationRepository.isEnabled && widget.buttons.size > 3,
                questionId = widget.questionId,
                referenceSettingId = position,
            )
            is LiveScore -> WidgetViewParameters(
                isQuestion = true,
                text = widget.buttons.joinToString("\n") { it.emoji!! },
                isFirst = isFirst,
                type = if (widget.type == "nps") WidgetType.NPS else WidgetType.SCORE,
                iconUrl = iconUrl,
                title = title,
                subtitle = subtitle,
                textColor = textColor,
                background = background,
                buttons = ArrayList(widget.buttons.map { WidgetViewButton(widget.id, it.actionId, it.emoji, it.text, false) }),
                answered = widget.isAnswered,
                showShowMore = deviceConfigurationRepository.isEnabled && widget.buttons.size > 5,
                questionId = widget.questionId,
                referenceSettingId = position,
            )
            is LiveMessageEmpty -> WidgetViewParameters(
                isQuestion = false,
                text = "",
                isFirst = isFirst,
                type = WidgetType.APPSTORE_RATING,
                answered = false,
                showTyping = true,
            )
        }
    }
}
