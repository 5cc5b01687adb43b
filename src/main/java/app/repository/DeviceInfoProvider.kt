/*
 * Supplies device facts for the SDK config: API level and brand from the build, a tablet flag from
 * the app resources, and country, language and locale from the first locale of the system-wide
 * configuration.
 */
package app.repository

import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.core.os.ConfigurationCompat
import w0.SdkConfig
import java.util.Locale
import javax.inject.Inject
import util.isLargeScreen

class DeviceInfoProvider @Inject constructor(private val context: Context) : SdkConfig {
    override fun getApiLevel(): String = Build.VERSION.SDK_INT.toString()
    override fun getCountry(): String = getDefaultLocale()?.country ?: ""
    override fun getLanguage(): String = getDefaultLocale()?.language ?: ""
    override fun getBrand(): String = Build.BRAND
    override fun getLocale(): String = getDefaultLocale().toString()
    override fun isTablet(): Boolean = isLargeScreen(context.resources)

    override fun clear() {
    }

    /**
     * The system configuration is used, not the app context's, so a locale set only for this app
     * is not what these getters report.
     */
    private fun getDefaultLocale(): Locale? =
        ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)
}
