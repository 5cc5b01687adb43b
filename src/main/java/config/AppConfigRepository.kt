package config

/**
 * Sends the app configuration (app version and screens) of the channel to the backend.
 */
interface AppConfigRepository {
    fun sendAppConfig(): Boolean

    fun getAppVersionName(): String

    fun sendAppConfigWithScreens(customScreenList: ArrayList<String>): Boolean

    fun clearCache()

    fun getLaunchActivityName(): String?
}
