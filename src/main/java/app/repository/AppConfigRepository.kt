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
     * getLanguage returning null throws NullPointerException here. Returns true once the request
     * executes, whatever the HTTP status, and false only on IOException.
     */
    override fun sendAppConfig(): Boolean {
        val sessionToken = cacheRepository.getLanguage()!!
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionName = packageInfo.versionName!!
        // Sent as the SDK version; it is a fixed string, not read from the package.
        val versionCode = "1.13.4"
        deviceConfigRepository.clear()
        val device = "android"
        val isPaused = cacheRepository.isPaused()
        // Manifest activity names are collected only when isPaused is true; otherwise an empty
        // screen list is sent.
        val activities = if (isPaused) {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
                .activities!!.map { it.name }
        } else listOf()

        val jsonTrackTitle = JsonAppConfig(
            appVersion = versionName,
            sdkVersion = versionCode,
            platform = device,
            registeredScreens = activities,
        )
        return try {
            appConfigApi.service.postChannelClient(
                sessionToken,
                jsonTrackTitle,
            ).execute()
            true
        } catch (e: IOException) {
            appConfigApi.logger.error("AppConfigApi", "Network error : ${e.localizedMessage}", e)
            false
        }
    }

    override fun getVersionName2(): String {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionName = packageInfo.versionName
        return versionName!!
    }

    /**
     * Same payload and result rules as sendAppConfig, but screens come from the caller instead of
     * the manifest.
     */
    override fun sendAppConfigWithScreens(customScreenList: java.util.ArrayList<String>): Boolean {
        val sessionToken = cacheRepository.getLanguage()!!
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionName = packageInfo.versionName!!
        val versionCode = "1.13.4"
        deviceConfigRepository.clear()
        val device = "android"

        val jsonTrackTitle = JsonAppConfig(
            appVersion = versionName,
            sdkVersion = versionCode,
            platform = device,
            registeredScreens = customScreenList,
        )
        return try {
            appConfigApi.service.postChannelClient(
                sessionToken,
                jsonTrackTitle,
            ).execute()
            true
        } catch (e: IOException) {
            appConfigApi.logger.error("AppConfigApi", "Network error : ${e.localizedMessage}", e)
            false
        }
    }

    /**
     * Deletes every stored custom screen.
     */
    override fun clearCache() {
        customScreenDao.deleteAll()
    }

    /**
     * Null when the package has no launch intent or the intent has no component.
     */
    override fun getLaunchActivityName(): String? {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        return launchIntent?.component?.className
    }
}
