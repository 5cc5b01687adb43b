package close

import closeinteractor.CloseCommandInteractor
import javax.inject.Inject

/**
 * Gives the close action the CommandProcessor that it submits to.
 */
class CloseController @Inject constructor(
    val closeCommandInteractor: CloseCommandInteractor
)
