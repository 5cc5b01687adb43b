package commands.model

import java.util.HashMap

/**
 * Survey commands: fetch a list by ids, or fetch a single survey by id.
 */
sealed class SurveyCommand : Command() {
    class SurveyListCommand(val surveyIdList: List<String>, val forceFetch: Boolean, val properties: HashMap<String, Any?>?, val includeHidden: Boolean) : SurveyCommand()
    class SingleSurveyCommand(val surveyId: String) : SurveyCommand()
}
