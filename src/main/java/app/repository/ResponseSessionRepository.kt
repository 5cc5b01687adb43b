/*
 * Requests a new response session for a survey over HTTP and maps the reply into a
 * ResponseSession. It reads the channel id from SessionStore and the respondent id from
 * TimestampStore, collects device details from SdkConfig and the current screen from
 * SdkStateStore, and clears the config and the stored timestamps. It then posts the request with a
 * blocking execute() call and logs the mapped result as JSON.
 */
package app.repository

import api.ResponseSessionApi
import app.renlera.sdk.repository.datasource.JsonResponseSessionDevice
import app.renlera.sdk.repository.datasource.JsonResponseSessionNavigation
import app.renlera.sdk.repository.datasource.JsonResponseSessionRequest
import app.renlera.sdk.survey.model.ResponseSession
import app.log.RenleraLogger
import com.squareup.moshi.Moshi
import contract.ResponseSessionSource
import w0.SdkConfig
import w0.SdkStateStore
import java.io.IOException
import javax.inject.Inject
import mapper.toResponseSession
import app.store.SessionStore
import app.store.TimestampStore

internal class ResponseSessionRepository @Inject constructor(
    private val responseSessionApi: ResponseSessionApi,
    private val cacheRepository: SessionStore,
    private val logger: RenleraLogger,
    private val moshi: Moshi,
    private val deviceConfigurationRepository: SdkConfig,
    private val dataStoreRepository: TimestampStore,
    private val targetCacheRepository: SdkStateStore,
) : ResponseSessionSource {

    /**
     * Returns null when channelId is blank, when the respondent id is unknown, on an IOException,
     * or when the response body is empty.
     */
    override fun createSession(
        surveyId: String,
        allowMultipleResponses: Boolean,
        hiddenFields: HashMap<String, Any?>?,
        ignoreSurveyStatus: Boolean,
    ):
        ResponseSession? {
            val channelId = cacheRepository.getChannelId()
            val respondentId = dataStoreRepository.getRespondentId()
            // A request is made only for a non-blank channelId and a respondent id that is not the
            // unknown respondent id.
            if (!channelId.isNullOrBlank() && !respondentId.isUnknownRespondentId()) {
                // The platform type and locale are read before clear() below.
                val osPlatformType = if (deviceConfigurationRepository.isTablet()) "tablet" else "mobile"
                val locale = deviceConfigurationRepository.getLocale()

                // Both stores are cleared before the network call, so they stay cleared even if
                // the request fails.
                deviceConfigurationRepository.clear()
                dataStoreRepository.clearTimestamps()

                // The first six arguments are matched to the constructor by position. A missing
                // current screen is sent as an empty string, not null.
                val request =
                    JsonResponseSessionRequest(
                        surveyId,
                        respondentId,
                        null,
                        allowMultipleResponses,
                        false,
                        null,
                        JsonResponseSessionDevice(
                            sdk = "Renlera android SDK 1.13.4",
                            channel = osPlatformType,
                            channelId = locale,
                            platform = "android",
                            platformVersion = "1.0",
                            sdkVersion = "1.13.4",
                            language = deviceConfigurationRepository.getApiLevel(),
                            userId = deviceConfigurationRepository.getBrand(),
                        ),
                        JsonResponseSessionNavigation(
                            currentView = targetCacheRepository.getCurrentScreen() ?: ""
                        ),
                        hiddenFields,
                        ignoreSurveyStatus
                    )
                val result: ResponseSession? =
                    try {
                        // A null body gives a null result with no error log; only IOException is
                        // caught, so any other exception reaches the caller.
                        responseSessionApi.service.postResponseSession(channelId, request).execute().body()
                            ?.toResponseSession()
                    } catch (e: IOException) {
                        responseSessionApi.renleraLog.error(
                            tag = "ResponseSessionApi",
                            text = "Network error : ${e.localizedMessage}",
                            throwable = e
                        )
                        null
                    }
                // The result is logged as JSON even when it is null.
                logger.log(
                    "SessionRepositoryImpl : " + moshi.adapter(ResponseSession::class.java).toJson(result)
                )
                return result
            }
        // Reached when channelId is blank or the respondent id is unknown; no request is made and
        // nothing is cleared.
        return null
    }

}
