/*
 * Holds a named debug event with optional properties, serialized through a Moshi-generated
 * adapter.
 */
package app.renlera.sdk.command.interactor

import com.squareup.moshi.JsonClass

@Suppress("LongParameterList")
@JsonClass(generateAdapter = true)
data class DebugEvent(
    val event: String,
    val properties: Map<String, Any>?
)
