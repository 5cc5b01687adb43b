/*
 * Contract that creates a ResponseSession for a survey id, or returns null when none is created.
 */
package contract

import app.renlera.sdk.survey.model.ResponseSession

interface ResponseSessionSource {
    fun createSession(
        surveyId: String,
        allowMultipleResponses: Boolean,
        hiddenFields: HashMap<String, Any?>?,
        ignoreSurveyStatus: Boolean,
    ): ResponseSession?
}
