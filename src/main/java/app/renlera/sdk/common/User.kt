/*
 * Holds a user identified by a single required string id.
 */
package app.renlera.sdk.common

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
    val id: String
)
