/*
 * Sealed survey commands: one requests a list of surveys with response, hidden-field and status
 * options, and the other requests one survey by id.
 */
package commands.model

import java.util.HashMap

sealed class SurveyCommand : Command() {
    class SurveyListCommand(val surveyIdList: List<String>, val allowMultipleResponses: Boolean, val hiddenFields: HashMap<String, Any?>?, val ignoreSurveyStatus: Boolean) : SurveyCommand()
    class SingleSurveyCommand(val surveyId: String) : SurveyCommand()
}
