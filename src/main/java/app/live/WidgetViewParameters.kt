/*
 * Holds the settings for one widget view: required content and answer state plus optional styling,
 * buttons and layout flags.
 */
package app.live

/**
 * Only cta, text, isFirst, type and isAnswered lack defaults; isAnswered follows defaulted fields,
 * so callers skipping those need named arguments. Position defaults to "bottom-left" and every
 * other flag starts false.
 */
data class WidgetViewParameters(
    val cta: Boolean,
    val text: String,
    val isFirst: Boolean,
    val type: WidgetType,

    val iconUrl: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val textColor: String? = null,
    val backgroundColor: String? = null,
    val buttonList: List<WidgetViewButton>? = null,
    val isAnswered: Boolean,
    val answeredText: String? = null,
    val shouldForceLeft: Boolean = false,
    val hasMargin: Boolean = false,
    val isCentered: Boolean = false,

    val message: String? = null,
    val position: String = "bottom-left",
    val showTyping: Boolean = false,
    val isFallback: Boolean = false,
    val questionId: String? = null,
    val showShowMore: Boolean = false,
)
