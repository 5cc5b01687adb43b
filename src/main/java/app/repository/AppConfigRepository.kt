/*
 * Reports the host app's version name, a fixed SDK version string, the platform name and a list of
 * screen names to the channel id held in the session store, using a synchronous call on the
 * injected client. sendAppConfig builds the screen list from the manifest's activities only when
 * the store's automatic screen detection flag is set, while sendAppConfigWithScreens takes the
 * list from its caller. Both send methods clear the SdkConfig before sending. The remaining
 * methods read the version name and launch activity from the package manager and delete the stored
 * custom screens.
 */
package app.repository

import android.content.Context
import android.content.pm.PackageManager
import api.ChannelClientApi
import w0.SdkConfig
import x.CustomScreenDao
import app.renlera.sdk.repository.model.JsonAppConfig
import app.store.SessionStore
import java.io.IOException
import javax.inject.Inject

class AppConfigRepository @Inject constructor(
    private val context: Context,
    private val appConfigApi: ChannelClientApi,
    private val cacheRepository: SessionStore,
    private val deviceConfigRepository: SdkConfig,
    private val customScreenDao: CustomScreenDao,
) : config.AppConfigRepository {

    /**
     * getChannelId returning null throws NullPointerException here. Returns true once the request
     * executes, whatever the HTTP status, and false only on IOException.
     */
    override fun sendAppConfig(): Boolean {
        val channelId = cacheRepository.getChannelId()!!
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // A manifest without a versionName makes this null, so the !! throws NullPointerException
        // before any request is sent.
        val versionName = packageInfo.versionName!!
        val sdkVersion = "1.13.4"
        // This clear runs on every send attempt, before the request, so it still happens when the
        // network call later fails.
        deviceConfigRepository.clear()
        val platform = "android"
        val collectActivities = cacheRepository.isAutomaticScreenDetection()
        // Manifest activity names are collected only when collectActivities is true; otherwise an
        // empty screen list is sent.
        val activities = if (collectActivities) {
            // Without GET_ACTIVITIES the activities array is not filled in; it can still be null
            // for a package declaring no activities, and then the !! throws.
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
                .activities!!.map { it.name }
        } else listOf()

        val jsonAppConfig = JsonAppConfig(
            appVersion = versionName,
            sdkVersion = sdkVersion,
            platform = platform,
            registeredScreens = activities,
        )
        // execute blocks the calling thread until the response arrives or fails.
        return try {
            appConfigApi.service.postChannelClient(
                channelId,
                jsonAppConfig,
            ).execute()
            true
        } catch (e: IOException) {
            // Only IOException is caught; any other exception from building or executing the call
            // reaches the caller.
            appConfigApi.logger.error("AppConfigApi", "Network error : ${e.localizedMessage}", e)
            false
        }
    }

    override fun getAppVersionName(): String {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return packageInfo.versionName!!
    }

    /**
     * Ignores the automatic screen detection flag and sends the caller's list unchanged, but like
     * sendAppConfig it throws NullPointerException when no channel id is stored.
     */
    override fun sendAppConfigWithScreens(customScreenList: java.util.ArrayList<String>): Boolean {
        val channelId = cacheRepository.getChannelId()!!
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionName = packageInfo.versionName!!
        val sdkVersion = "1.13.4"
        deviceConfigRepository.clear()
        val platform = "android"

        val jsonAppConfig = JsonAppConfig(
            appVersion = versionName,
            sdkVersion = sdkVersion,
            platform = platform,
            registeredScreens = customScreenList,
        )
        return try {
            appConfigApi.service.postChannelClient(
                channelId,
                jsonAppConfig,
            ).execute()
            true
        } catch (e: IOException) {
            appConfigApi.logger.error("AppConfigApi", "Network error : ${e.localizedMessage}", e)
            false
        }
    }

    /**
     * Deletes only the custom screen rows; the session store and SdkConfig are not touched.
     */
    override fun clearCache() {
        customScreenDao.deleteAll()
    }

    /**
     * Returns null when the package has no launch intent or the intent has no component.
     */
    override fun getLaunchActivityName(): String? {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        return launchIntent?.component?.className
    }
}
