/*
 * Empty class that Dagger can create through its no-argument @Inject constructor.
 */
package app.repository

import javax.inject.Inject

class UniqueIdGenerator @Inject constructor()
