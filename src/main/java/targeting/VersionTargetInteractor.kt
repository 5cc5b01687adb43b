/*
 * An injectable, empty class with no members and a constructor that takes no arguments.
 */
package targeting

import javax.inject.Inject

class VersionTargetInteractor @Inject constructor()
