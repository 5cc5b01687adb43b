/*
 * Carries two report tags, a category and an Android version string, serialized by Moshi.
 */
package app.renlera.sdk.common

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Tags(
    val category: String,
    val AndroidVersion: String
)
