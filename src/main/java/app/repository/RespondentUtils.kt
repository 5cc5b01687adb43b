/*
 * Marker respondent id used when no respondent is stored, and its check.
 */
package app.repository

const val UNKNOWN_RESPONDENT_ID = "RENLERA_UNKNOWN_RESPONDENT_ID"

fun String.isUnknownRespondentId(): Boolean {
    return this == UNKNOWN_RESPONDENT_ID
}
