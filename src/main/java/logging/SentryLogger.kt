/*
 * Filters log calls by a minimum level set on the cached channel and writes passing entries to
 * logcat. When the channel enables it, log also posts a JSON error event built from session and
 * respondent data. warn, error and debug all delegate to log, which makes its HTTP call on the
 * calling thread and blocks it. Any throwable inside the main path leads to a second post of a
 * small debug event to the channel endpoint, and errors from that post are swallowed.
 */
package logging

import android.os.Build
import android.util.Log
import app.renlera.sdk.command.interactor.DebugEvent
import app.renlera.sdk.common.Breadcrumbs
import app.renlera.sdk.common.Extra
import app.renlera.sdk.common.Sdk
import app.renlera.sdk.common.SentryRequestBody
import app.renlera.sdk.common.Tags
import app.renlera.sdk.common.User
import app.renlera.sdk.common.Visitor
import com.squareup.moshi.Moshi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import app.renlera.sdk.BackendHost
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import app.store.SessionStore
import app.store.TimestampStore

class SentryLogger @Inject constructor(
    private val cacheRepository: SessionStore,
    private val dataStoreRepository: TimestampStore,
    private val logLevels: ArrayList<String>,
    private val client: OkHttpClient,
    private val moshi: Moshi,
) {
    /**
     * When true, the level check in log passes for every level.
     */
    private val verbose = false

    fun debug(tag: String, text: String, value: Any? = null) = log("debug", tag, text, value = value)

    fun log(logLevel: String, tag: String, text: String, throwable: Throwable? = null, value: Any? = null) {
        val baseUrl = BackendHost.url("https://rpc.renlera.app/rpc/1.0/channel/")
        try {
            // With no cached channel, or no level set on it, only levels ranked at or after error
            // in logLevels pass.
            val minimalLevel = cacheRepository.channel?.debugLogLevel ?: "error"
            // Ranking is by position in logLevels. Example: with [debug, info, warn, error] and a
            // channel level of warn, debug gives 0 < 2 and is dropped, while error gives 3 >= 2
            // and passes. indexOf returns -1 for a missing name, so an unknown minimal level lets
            // every level through. An unknown logLevel passes only in that case.
            val currentLevel = logLevels.indexOf(logLevel)
            val minLevel = logLevels.indexOf(minimalLevel)
            if (currentLevel >= minLevel || verbose) {
                // Only these four names reach logcat; any other level that passes the filter skips
                // logcat but can still be posted.
                when (logLevel) {
                    "debug" -> Log.d("Renlera", "$tag $text $throwable $value")
                    "info" -> Log.i("Renlera", "$tag $text $throwable $value")
                    "warn" -> Log.w("Renlera", "$tag $text $throwable $value")
                    "error" -> Log.e("Renlera", "$tag $text $throwable $value")
                }
                // Posting needs a cached channel with sentryLogEnabled true; a null channel counts
                // as disabled.
                if (cacheRepository.channel?.sentryLogEnabled == true) {
                    val activeChannelId = cacheRepository.channelId.toString()
                    val environment = "prod"
                    val respondentId = dataStoreRepository.respondentId
                    // When the response session is null, response_id becomes the text "null",
                    // because toString on a null value yields that string.
                    val visitor = Visitor(
                        response_id = cacheRepository.responseSession?.responseId.toString(),
                        survey_id = cacheRepository.currentSurveyId.toString(),
                        respondent_id = respondentId,
                        channel_id = activeChannelId,
                    )
                    // Holds the throwable's stack trace first and then the value's text, and stays
                    // empty when both are null.
                    val extra = arrayListOf<String>().apply {
                        throwable?.let {
                            val stack = throwable.stackTraceToString()
                            add(stack)
                        }
                        value?.let {
                            add(value.toString())
                        }
                    }
                    val extras = Extra(extra, visitor)
                    val user = User(activeChannelId)
                    val sdkVersion = "1.13.4"
                    // UTC time with milliseconds and a literal Z suffix; a new formatter is built
                    // on each call.
                    val eventTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }.format(Date())
                    val firstBreadcrumb = Breadcrumbs(
                        logger = tag,
                        environment = environment,
                        extra = extras,
                        level = logLevel,
                        message = text,
                        platform = "android",
                        release = sdkVersion,
                        timestamp = eventTime,
                        user = user
                    )
                    // Level, message, timestamp, release, user and extras appear both at the top
                    // level and in the single breadcrumb.
                    val sentryRequestBody = SentryRequestBody(
                        logger = tag,
                        breadcrumbs = mutableListOf(firstBreadcrumb),
                        sdk = Sdk("renlera/sdk-android", sdkVersion),
                        platform = "android",
                        level = logLevel,
                        environment = environment,
                        message = text,
                        timestamp = eventTime,
                        extra = extras,
                        release = sdkVersion,
                        user = user,
                        tags = Tags(
                            category = tag,
                            AndroidVersion = Build.VERSION.SDK_INT.toString()
                        )
                    )

                    val jsonAdapter = moshi.adapter(SentryRequestBody::class.java)
                    val postData = jsonAdapter.toJson(sentryRequestBody)
                    val requestBody = postData.toRequestBody("application/json; charset=utf-8".toMediaType())
                    // Stored timestamps are cleared before each post, here and in the fallback
                    // below, whether or not the post then succeeds.
                    dataStoreRepository.clearTimestamps()
                    val request = Request.Builder()
                        .url(BackendHost.url("https://rpc.renlera.app/rpc/1.0/l?source=sdk-android"))
                        .post(requestBody)
                        .build()

                    // execute blocks until a response arrives, which is closed unread, so HTTP
                    // error statuses do not reach the catch; only thrown exceptions do.
                    client.newCall(request).execute().close()
                }
            }
        } catch (t: Throwable) {
            // Send silent event to inform backend that the log failed
            try {
                // Sends a debug event with an empty data map to the channel's t endpoint, built
                // from baseUrl and channelId.
                val debugLogJsonAdapter = moshi.adapter(DebugEvent::class.java)
                val debugLogJson = debugLogJsonAdapter.toJson(DebugEvent("failed to send sentry log", HashMap<String, Any>()))
                val requestBody = debugLogJson.toRequestBody("application/json; charset=utf-8".toMediaType())
                dataStoreRepository.clearTimestamps()
                val request = Request.Builder()
                    .url("${baseUrl}${cacheRepository.channelId}/t")
                    .post(requestBody)
                    .build()
                client.newCall(request).execute().close()
            } catch (t: Throwable) { }
        }
    }

    /**
     * Passes no throwable or value, so only tag and text are reported.
     */
    fun warn(tag: String, text: String) = log("warn", tag, text)

    fun error(tag: String, text: String, throwable: Throwable? = null, value: Any? = null) = log("error", tag, text, throwable, value)
}
