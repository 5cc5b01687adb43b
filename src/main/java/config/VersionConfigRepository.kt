/*
 * Contract returning a VersionConfig or null, plus a no-argument base URL update.
 */
package config

import app.renlera.sdk.init.model.VersionConfig

interface VersionConfigRepository {
    fun fetchVersionConfig(): VersionConfig?

    fun updateBaseUrl()
}
