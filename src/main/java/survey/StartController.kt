package survey

import javax.inject.Inject
import survey.di.CommandHolder

/**
 * Gives the survey dispatch lambdas the CommandHolder whose processor they fill.
 */
class StartController @Inject constructor(
    val commandHolder: CommandHolder,
)
