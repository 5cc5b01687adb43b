/*
 * Declares nine constants; ordinals follow declaration order, MESSAGE at 0 through END at 8.
 */
package app.live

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
