/*
 * Holds a name and a version, both required non-null strings.
 */
package app.renlera.sdk.common

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sdk(
    val name: String,
    val version: String
)
