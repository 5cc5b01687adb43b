/*
 * Fetches the version configuration for the android platform and maps the response body to
 * VersionConfig, giving null on IOException or a missing body, after clearing the SdkConfig first.
 * updateBaseUrl reads the stored endpoint, clears stored timestamps and derives a base URL from
 * that endpoint.
 */
package app.repository

import api.CacheStorage
import api.VersionConfigApi
import w0.SdkConfig
import app.renlera.sdk.init.model.VersionConfig
import java.io.IOException
import javax.inject.Inject
import mapper.toVersionConfig
import retrofit2.Retrofit

class VersionConfigRepository @Inject constructor(
    private val versionConfigApi: VersionConfigApi,
    private val hostProvider: CacheStorage,
    private val retrofit: Retrofit,
    private val deviceConfigRepository: SdkConfig
) : config.VersionConfigRepository {
    override fun fetchVersionConfig(): VersionConfig? {
        deviceConfigRepository.clear()
        val response = try {
            versionConfigApi.service.getVersionConfig("android").execute().body()
        } catch (e: IOException) {
            versionConfigApi.logger.error("VersionConfigApi", "Network error : ${e.localizedMessage}", e)
            null
        }
        return response?.toVersionConfig()
    }

    override fun updateBaseUrl() {
        val builder = retrofit.newBuilder()
        val host = hostProvider.cacheRepository.getEndpoint()
        hostProvider.dataStoreRepository.clearTimestamps()
        // The host has to end with a slash for 1.0/ to join as a path segment; a host ending in
        // /rpc/ gives .../rpc/1.0/.
        builder.baseUrl("${host}1.0/")
    }
}
