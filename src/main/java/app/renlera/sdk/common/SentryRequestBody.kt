/*
 * Holds one error report (breadcrumbs, level, message, release, SDK, tags, timestamp and user) as
 * a Moshi-serialized data class whose platform defaults to "android".
 */
package app.renlera.sdk.common

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SentryRequestBody(
    val breadcrumbs: List<Breadcrumbs>,
    val environment: String,
    val extra: Extra,
    val level: String,
    val logger: String,
    val message: String,
    val platform: String = "android",
    val release: String,
    val sdk: Sdk,
    val tags: Tags,
    val timestamp: String,
    val user: User
)
