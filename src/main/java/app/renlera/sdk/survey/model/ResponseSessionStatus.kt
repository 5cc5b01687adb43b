/*
 * Lifecycle states of a response session, each paired with a lowercase string value, including
 * UNKNOWN.
 */
package app.renlera.sdk.survey.model

enum class ResponseSessionStatus(val status: String) {
    CREATED("created"),
    RENEW("renew"),
    ENDED("ended"),
    EXPIRED("expired"),
    DISABLED("disabled"),
    ONE_OFF("one_off"),
    TOO_EARLY("too_early"),
    UNKNOWN("unknown"),
}
