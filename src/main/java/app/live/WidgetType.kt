package app.live

/**
 * The views match widgets by ordinal, so the order is fixed.
 */
enum class WidgetType {
    MESSAGE,
    TYPING,
    APPSTORE_RATING,
    BUTTONS,
    SCORE,
    NPS,
    INPUT,
    EMAIL,
    END,
}
