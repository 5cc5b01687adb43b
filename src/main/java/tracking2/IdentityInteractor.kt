/*
 * Injected entry point that exposes the identity command interactor to the lambdas.
 */
package tracking2

import javax.inject.Inject

class IdentityInteractor @Inject constructor(
    val identityCommandInteractor: IdentityCommandInteractor,
)
