package app.repository

import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.core.os.ConfigurationCompat
import w0.SdkConfig
import java.util.Locale
import javax.inject.Inject
import util.isLargeScreen

/**
 * Every value is computed on each read, so system locale or configuration changes show up without
 * rebuilding this object.
 */
class DeviceInfoProvider @Inject constructor(private val context: Context) : SdkConfig {
    override fun getLocale(): String = Build.VERSION.SDK_INT.toString()
    override fun getToken(): String = getDefaultLocale()?.country ?: ""
    override fun getEndpoint(): String = getDefaultLocale()?.language ?: ""
    override fun getUserId(): String = Build.BRAND
    override fun getApiKey(): String = getDefaultLocale().toString()
    override fun isEnabled(): Boolean = isLargeScreen(context.resources)

    override fun clear() {
    }

    /**
     * Reads the system configuration rather than the app context, so app-level locale overrides
     * are not seen. Null when the locale list is empty.
     */
    private fun getDefaultLocale(): Locale? =
        ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)
}
