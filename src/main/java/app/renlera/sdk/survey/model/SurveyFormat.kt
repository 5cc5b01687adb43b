/*
 * Survey display formats with string values; ResponseSession checks for CARD.
 */
package app.renlera.sdk.survey.model

enum class SurveyFormat(val format: String) {
    CHAT("chat"),
    CARD("card"),
    UNKNOWN("unknown"),
}
