package app.repository

import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.core.os.ConfigurationCompat
import w0.SdkConfig
import java.util.Locale
import javax.inject.Inject
import screen.isLargeScreen

/**
 * Every value is computed on each read, so system locale or configuration changes show up without
 * rebuilding this object.
 */
class DeviceInfoProvider @Inject constructor(private val context: Context) : SdkConfig {
    override val locale: String
        get() = Build.VERSION.SDK_INT.toString()
    override val token: String
        get() = getDefaultLocale()?.country ?: ""
    override val endpoint: String
        get() = getDefaultLocale()?.language ?: ""
    override val userId: String
        get() = Build.BRAND
    override val apiKey: String
        get() = getDefaultLocale().toString()
    override val isEnabled: Boolean
        get() = context.resources.isLargeScreen()

    override fun clear() {
    }

    /**
     * Reads the system configuration rather than the app context, so app-level locale overrides
     * are not seen. Null when the locale list is empty.
     */
    private fun getDefaultLocale(): Locale? =
        ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)
}
