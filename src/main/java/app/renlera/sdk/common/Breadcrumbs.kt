/*
 * Holds nine non-null values (seven strings, an Extra and a User) that BreadcrumbsJsonAdapter maps
 * to one JSON object.
 */
package app.renlera.sdk.common

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Breadcrumbs(
    val environment: String,
    val extra: Extra,
    val level: String,
    val logger: String,
    val message: String,
    val platform: String,
    val release: String,
    val timestamp: String,
    val user: User
)
