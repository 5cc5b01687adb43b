/*
 * Declares a Retrofit GET that reads the version config for a platform, wrapped with a logger.
 */
package api

import app.renlera.sdk.repository.model.JsonVersionConfig
import javax.inject.Inject
import logging.SentryLogger
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

public class VersionConfigApi @Inject constructor(
    val service: VersionConfigService,
    val logger: SentryLogger,
) {
    public interface VersionConfigService {
        /**
         * The path has no channel segment. Only the platform query parameter selects the config.
         */
        @GET("config")
        public fun getVersionConfig(
            @Query("platform") platform: String,
        ): Call<JsonVersionConfig>
    }
}
