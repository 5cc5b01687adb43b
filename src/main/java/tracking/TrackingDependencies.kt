/*
 * Groups the injected objects the tracking helpers use, such as the visitor command interactor
 * whose queue queueAssignGroup fills.
 */
package tracking

import javax.inject.Inject
import javax.inject.Provider
import w0.SdkStateStore
import app.targeting.CommandInteractorHolder
import tracking2.VisitorCommandInteractor

internal class TrackingDependencies @Inject constructor(
    val trackingEventCommandInteractor: VisitorCommandInteractor,
    val targetCacheRepository: SdkStateStore,
    val targetingCommandInteractorProvider: Provider<CommandInteractorHolder>
)
