/*
 * Applies an InitConfig to the SDK's stores. It first copies the visitor id, mode flags and
 * properties into the session store, then looks up the survey for the channel id. When a survey is
 * found, it stores the survey and its targeting, then takes one of two paths: a quota path that
 * sets the started flag from the last-seen time, or an identity path that resolves the respondent
 * and pushes visitor properties. It then applies the fetched version config while the session is
 * inactive, and finally either schedules a reset or sends the app config and launches a flush on
 * the main thread.
 */
package setup

import app.lifecycle.FlushLambda
import app.lifecycle.RenleraLifecycleTracker
import app.log.RenleraLogger
import app.repository.isUnknownRespondentId
import app.renlera.sdk.init.model.InitConfig
import tracking2.IdentityManager
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.threeten.bp.ZonedDateTime
import config.AppConfigRepository
import config.VersionConfigRepository
import app.store.SessionStore
import app.store.SurveyLookup
import app.store.TimestampStore
import w0.SdkStateStore

internal class SdkInitializer @Inject constructor(
    private val cacheRepository: SessionStore,
    private val targetCacheRepository: SdkStateStore,
    private val channelRepository: SurveyLookup,
    private val logger: RenleraLogger,
    private val appConfigRepository: AppConfigRepository,
    private val dataStoreRepository: TimestampStore,
    private val identityInteractor: IdentityManager,
    private val versionConfigRepository: VersionConfigRepository,
    private val killSwitchInteractorProvider: Provider<RenleraLifecycleTracker>,
) {
    fun init(config: InitConfig) {
        // findSurvey may return null, and a null survey skips every step below except the
        // launch-screen step at the end.
        val channel = channelRepository.findSurvey(config.channelId)

        // Visitor settings are written before the survey check, so they are kept even when no
        // survey matches the channel id.
        config.visitorId?.let { visitorId -> cacheRepository.setToken(visitorId) }
        cacheRepository.fullModeFlag.set(config.isFullMode)
        cacheRepository.setAutomaticScreenDetection(config.automaticScreenDetection)
        config.visitorProperties?.let { propertyList ->
            cacheRepository.setAttributes(propertyList)
        }

        channel?.let {
            logger.log("Channel initialized : ${channel.id}")
            cacheRepository.setChannel(channel)
            targetCacheRepository.setCustomScreens(channel.targeting)
            if (!channel.trackingEnabled) {
                channelRepository.init()
            }

            if (channel.respondentQuotaExceeded) {
                channelRepository.clearCache()
                val killSwitch = killSwitchInteractorProvider.get()
                // Without a period start from the survey, the tracker's clock supplies the current
                // time as the start.
                val mtuPeriodStart = channel.mtuPeriodStart ?: ZonedDateTime.now(killSwitch.clock)
                killSwitch.dataStoreRepository.lastSeen?.let {
                    // The cutoff is 30 days before the period start: a start on day 100 gives day
                    // 70, so a last-seen on day 60 sets the flag true and one on day 80 sets it
                    // false. With no last-seen value, the flag is set true.
                    val isSurveyTrackingEnabled = it.isBefore(mtuPeriodStart.minusDays(30))
                    killSwitch.cacheRepository.startedFlag.set(isSurveyTrackingEnabled)
                } ?: killSwitch.cacheRepository.startedFlag.set(true)
            } else {
                val visitorId = config.visitorId
                val visitorProperties = config.visitorProperties

                // The lookup runs when the stored respondent id counts as unknown or a non-empty
                // visitor id was given; a null or empty visitor id with a known respondent skips
                // it.
                if (
                    dataStoreRepository.respondentId.isUnknownRespondentId() ||
                    visitorId?.isNotEmpty() == true
                ) {
                    // This reads the survey held by the identity manager's session store, not the
                    // local one, and its id must be non-null for the lookup.
                    identityInteractor.cacheRepository.channel?.let { channel ->
                        val identity = identityInteractor.identityRepository.findIdentity(channel.id!!, visitorId)
                        // A found identity replaces the stored respondent id and clears the
                        // trigger; when no identity is found, both stay as they were.
                        identity?.id?.let {
                            identityInteractor.dataStoreRepository.setRespondentId(it)
                            identityInteractor.targetCacheRepository.setTrigger(null)
                        }
                    }
                }

                visitorProperties?.let { propertyList ->
                    identityInteractor.updateVisitorProperties(propertyList)
                }
            }

            if (!cacheRepository.isActive) {
                // fetchVersionConfig may return null, in which case no endpoint, timing or
                // kill-switch value is changed.
                versionConfigRepository.fetchVersionConfig()?.let { versionConfigWithCapabilities ->
                    val baseUrl = versionConfigWithCapabilities.config.rpcEndpoint.let { endpoint ->
                        if (endpoint.last() == '/') endpoint
                        else "$endpoint/"
                    }
                    // The stored base URL always ends in '/': an endpoint "rpc" becomes "rpc/" and
                    // "rpc/" is kept as is.
                    cacheRepository.setEndpoint(baseUrl)
                    targetCacheRepository.setLocalTargetingRefreshTime(versionConfigWithCapabilities.config.localTargetingRefreshTime)
                    targetCacheRepository.setRemoteTargetingRefreshTime(versionConfigWithCapabilities.config.remoteTargetingRefreshTime)
                    targetCacheRepository.setEventSubmissionTime(versionConfigWithCapabilities.config.eventSubmissionTime)
                    versionConfigRepository.updateBaseUrl()
                    if (versionConfigWithCapabilities.capabilities.globalKillSwitch) {
                        // Only a set global kill switch touches the sent flag; a cleared one
                        // leaves its earlier value in place.
                        cacheRepository.sentFlag.set(true)
                    }
                }
            }

            // isActive is read again here, after the version config step above has run.
            if (cacheRepository.isActive) {
                killSwitchInteractorProvider.get().scheduleReset()
            } else {
                val appVersion = appConfigRepository.getAppVersionName()
                // A changed app version resets the initialized state before the new version is
                // stored, so the check below runs again for that version.
                if (dataStoreRepository.appVersion != appVersion) {
                    dataStoreRepository.isInitialized = false
                    dataStoreRepository.setAppVersion(appVersion)
                }

                // The app config is sent at most once per stored app version; the custom screen
                // cache is cleared only when it was sent.
                if (!dataStoreRepository.isInitialized && appConfigRepository.sendAppConfig()) {
                    appConfigRepository.clearCache()
                    dataStoreRepository.isInitialized = true
                }

                val killSwitch = killSwitchInteractorProvider.get()

                // The flush runs in a new coroutine on the main dispatcher, so init returns
                // without waiting for it, and the scope is not kept anywhere to cancel it.
                CoroutineScope(Dispatchers.Main).launch {
                    FlushLambda(killSwitch)()
                }
            }
        }

        // Runs even with no channel: the launch activity becomes the current screen.
        if (config.automaticScreenDetection) {
            targetCacheRepository.setCurrentScreen(appConfigRepository.getLaunchActivityName())
        }
    }
}
