/*
 * Manages the visitor identity. It looks up an identity for the cached channel, stores its id as
 * the respondent id and pushes visitor properties. It then sets the lifecycle tracker's started
 * flag and either schedules a reset or launches a flush. initialize switches to a new random
 * visitor: it closes a completed survey, sends pending events, identifies the new id, resets
 * session state and refreshes targeting.
 */
package tracking2

import app.lifecycle.FlushLambda
import app.lifecycle.RenleraLifecycleTracker
import app.repository.UniqueIdGenerator
import app.repository.isUnknownRespondentId
import app.targeting.TargetCheckManager
import app.store.SessionStore
import app.store.TimestampStore
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.SentryLogger
import org.threeten.bp.ZonedDateTime
import storage.VisitorPropertySender
import storage.EventStorage
import storage.IdentityLookup
import survey.di.StartSurveyInteractor
import w0.SdkStateStore
import validation.PropertiesValidator.isValidProperties

class IdentityManager @Inject internal constructor(
    val identityRepository: IdentityLookup,
    val cacheRepository: SessionStore,
    val targetCacheRepository: SdkStateStore,
    val dataStoreRepository: TimestampStore,
    private val visitorPropertyRepository: VisitorPropertySender,
    private val killSwitchInteractorProvider: Provider<RenleraLifecycleTracker>,
    private val uniqueIdGenerator: UniqueIdGenerator,
    private val targetingRefreshInteractor: TargetCheckManager,
    private val startSurveyInteractor: StartSurveyInteractor,
    private val trackingEventRepository: EventStorage,
    private val renleraLog: SentryLogger,
) {

    /**
     * Nothing happens without a cached channel or when the lookup returns no identity id.
     * Otherwise the steps run in this order: respondent id, properties, quota flag, then reset
     * scheduling or flush.
     */
    fun identify(uniqueVisitorId: String?, properties: HashMap<String, Any?>?) {
        val channel = cacheRepository.channel

        val identity = channel?.let {
            identityRepository.findIdentity(it.id!!, uniqueVisitorId)
        }

        identity?.id?.let {
            dataStoreRepository.setRespondentId(it)
            targetCacheRepository.trigger = null
        }

        identity?.id?.let {
            dataStoreRepository.setRespondentId(it)

            // Properties pass the same channel id, respondent and validation checks as a direct
            // update.
            if (properties != null) {
                updateVisitorProperties(properties)
            }

            // The channel is read again here, and if it has left the cache the method stops after
            // the properties.
            val cachedChannel = cacheRepository.channel ?: return
            // Once the quota is exceeded, flag the respondent by its last visit relative to the period start
            if (cachedChannel.respondentQuotaExceeded) {
                val killSwitchInteractor = killSwitchInteractorProvider.get()
                // When the channel has no period start, the current time on the tracker's clock is
                // used.
                val periodStart = cachedChannel.mtuPeriodStart ?: ZonedDateTime.now(killSwitchInteractor.clock)
                if (killSwitchInteractor.dataStoreRepository.getLastSeen() != null) {
                    val lastSeen = killSwitchInteractor.dataStoreRepository.getLastSeen()
                    // The flag is true only when the last visit falls more than 30 days before the
                    // period start. For example, a last visit 40 days before it gives true and one
                    // 10 days before gives false. No recorded visit also sets it true.
                    killSwitchInteractor.cacheRepository.startedFlag.set(lastSeen?.isBefore(periodStart.minusDays(30)) == true)
                } else {
                    killSwitchInteractor.cacheRepository.startedFlag.set(true)
                }
            }

            // An active session schedules a reset on the tracker; otherwise a flush is launched on
            // the main dispatcher and is not awaited.
            if (cacheRepository.isActive) {
                killSwitchInteractorProvider.get().scheduleReset()
            } else {
                val killSwitchInteractor = killSwitchInteractorProvider.get()
                CoroutineScope(Dispatchers.Main).launch {
                    FlushLambda(killSwitchInteractor)()
                }
            }
        }
    }

    fun updateVisitorProperties(visitorProperties: HashMap<String, Any?>) {
        val channelId = cacheRepository.channelId
        val respondentId = dataStoreRepository.respondentId

        if (channelId.isNullOrEmpty() || respondentId.isUnknownRespondentId()) {
            return
        }

        if (!isValidProperties(visitorProperties)) {
            renleraLog.warn("SurveySdk", "Invalid visitor property (not supported type)")

            return
        }

        val propertyTracked = visitorPropertyRepository.sendVisitorProperties(
            channelId,
            respondentId,
            visitorProperties,
        )

        // The timestamp store is reset only when the repository reports the properties as sent.
        if (propertyTracked) {
            dataStoreRepository.reset()
        }
    }

    fun initialize() {
        if (cacheRepository.isCompleted) {
            // A completed survey is closed with cooldown, followed by a 100 ms pause on the
            // calling thread.
            startSurveyInteractor.closeSurvey(withCooldown = true)

            Thread.sleep(100)
        }

        val channelId = cacheRepository.channelId

        if (channelId != null) {
            val respondentId: String = dataStoreRepository.respondentId

            // Pending events go out under the current respondent id before identify below can
            // replace it.
            trackingEventRepository.sendUnsentEvents(channelId, respondentId)
        }

        val uniqueId = UUID.randomUUID().toString()

        identify(uniqueId, null)

        targetCacheRepository.resetSession()

        // After the session reset comes a 200 ms pause, then the channel is refreshed before the
        // target cache is updated.
        Thread.sleep(200)

        targetingRefreshInteractor.refreshChannel()
        targetingRefreshInteractor.updateTargetCache()
    }
}
