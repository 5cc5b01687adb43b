/*
 * Turns live survey messages into view parameters and hands them to the display, choosing a widget
 * type for each message kind and copying header text, icon and colours from settings. show does
 * the mapping and the display call on the main thread. closeWidget runs SetEnabledJob in the
 * caller's scope instead. The action classes in this package reach the display and lifecycle
 * callbacks through this class's public fields.
 */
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

class WidgetRenderer @Inject constructor(
    val context: Context,
    val display: Display,
    val deviceConfigurationRepository: SdkConfig,
    val lifecycleCallback: SurveyLifecycleCallbacks,
) {

    /**
     * Returns at once, because mapping and showWidget run later in a coroutine on the main
     * dispatcher.
     */
    fun show(widget: LiveMessage, isFirst: Boolean, settings: Settings, position: String) {
        // A new scope is made on each call, so the caller has no handle to cancel or await the
        // launched work.
        val main = CoroutineScope(Dispatchers.Main)
        main.launch {
            val widgetViewParameters = toWidgetViewParameters(widget, isFirst, settings, position)
            display.showWidget(widgetViewParameters)
        }
    }

    /**
     * Hides the survey view, which then closes the survey through its controller.
     */
    fun closeWidget(withCooldown: Boolean, scope: CoroutineScope) {
        // Launches SetEnabledJob with false in the caller's scope, so cancelling that scope can
        // also cancel the job.
        scope.launch { SetEnabledJob(this@WidgetRenderer, false).run() }
    }

    /**
     * Maps one live message to view parameters with no side effects. Title, subtitle, colours and
     * position come from settings or the argument for every kind except the default and empty
     * messages. Only the empty message gets no icon.
     */
    fun toWidgetViewParameters(widget: LiveMessage, isFirst: Boolean, settings: Settings, position: String): WidgetViewParameters {
        val iconUrl = settings.iconUrl
        val title = settings.title
        val subtitle = settings.subtitle
        // Both colours are null when settings.params is null, and are passed on as null.
        val textColor = settings.params?.responseTextColor
        val background = settings.params?.responseBackgroundColor
        // The when has no else branch, so each LiveMessage subclass must match one case, and a new
        // subclass needs its own branch. inputType and type are compared exactly: only "email"
        // gives EMAIL and only "nps" gives NPS. Example: a buttons message with four buttons gets
        // showShowMore true on a tablet and false on a phone. A score message needs six or more.
        // Buttons text is "emoji text" per line, while score text is the emojis alone, and a null
        // emoji gives an empty line.
        return when (widget) {
            is LiveMessageDefault -> {
                // A default message shows only the typing indicator with the settings icon,
                // unanswered and with empty text.
                WidgetViewParameters(
                    cta = false,
                    text = "",
                    isFirst = isFirst,
                    type = WidgetType.TYPING,
                    iconUrl = settings.iconUrl,
                    isAnswered = false,
                    showTyping = true,
                )
            }
            is LiveMessageFallback -> WidgetViewParameters(
                cta = false,
                text = "",
                isFirst = isFirst,
                type = WidgetType.END,
                iconUrl = iconUrl,
                title = title,
                subtitle = subtitle,
                textColor = textColor,
                backgroundColor = background,
                isAnswered = false,
                isFallback = true,
                position = position,
            )
            is LiveMessageText -> {
                // Plain text is always marked answered, while input, buttons and score take
                // isAnswered from the message.
                val text = widget.text
                WidgetViewParameters(
                    cta = false,
                    text = text,
                    isFirst = isFirst,
                    type = WidgetType.MESSAGE,
                    iconUrl = iconUrl,
                    title = title,
                    subtitle = subtitle,
                    textColor = textColor,
                    backgroundColor = background,
                    isAnswered = true,
                    showTyping = true,
                    position = position,
                )
            }
            is LiveInput -> WidgetViewParameters(
                cta = true,
                text = "",
                isFirst = isFirst,
                type = if (widget.inputType == "email") WidgetType.EMAIL else WidgetType.INPUT,
                iconUrl = iconUrl,
                title = title,
                subtitle = subtitle,
                textColor = textColor,
                backgroundColor = background,
                isAnswered = widget.isAnswered,
                answeredText = widget.answeredText,
                message = widget.message,
                showTyping = true,
                questionId = widget.questionId,
                position = position,
            )
            is LiveButtons -> WidgetViewParameters(
                cta = true,
                text = widget.buttons.joinToString("\n") { "${it.emoji} ${it.text}" },
                isFirst = isFirst,
                type = WidgetType.BUTTONS,
                iconUrl = iconUrl,
                title = title,
                subtitle = subtitle,
                textColor = textColor,
                backgroundColor = background,
                buttonList = ArrayList(widget.buttons.map { WidgetViewButton(widget.id, it.actionId, it.emoji, it.text, false) }),
                isAnswered = widget.isAnswered,
                showShowMore = deviceConfigurationRepository.isTablet && widget.buttons.size > 3,
                questionId = widget.id,
                message = widget.message,
                position = position,
            )
            is LiveScore -> WidgetViewParameters(
                cta = true,
                text = widget.buttons.joinToString("\n") { it.emoji.orEmpty() },
                isFirst = isFirst,
                type = if (widget.type == "nps") WidgetType.NPS else WidgetType.SCORE,
                iconUrl = iconUrl,
                title = title,
                subtitle = subtitle,
                textColor = textColor,
                backgroundColor = background,
                buttonList = ArrayList(widget.buttons.map { WidgetViewButton(widget.id, it.actionId, it.emoji, it.text, false) }),
                isAnswered = widget.isAnswered,
                showShowMore = deviceConfigurationRepository.isTablet && widget.buttons.size > 5,
                questionId = widget.id,
                message = widget.message,
                position = position,
            )
            is LiveMessageEmpty -> WidgetViewParameters(
                cta = false,
                text = "",
                isFirst = isFirst,
                type = WidgetType.APPSTORE_RATING,
                isAnswered = false,
                showTyping = true,
            )
        }
    }
}
