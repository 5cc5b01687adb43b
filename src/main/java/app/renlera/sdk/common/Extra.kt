/*
 * Holds an arguments list and a Visitor, both required non-null.
 */
package app.renlera.sdk.common

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Extra(
    val arguments: List<Any>,
    val visitor: Visitor
)
