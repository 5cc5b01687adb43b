package contract

import app.renlera.sdk.survey.model.ResponseSession

interface ResponseSessionSource {
    fun createSession(
        surveyId: String,
        test: Boolean,
        customAttributes: HashMap<String, Any?>?,
        force: Boolean,
    ): ResponseSession?
}
