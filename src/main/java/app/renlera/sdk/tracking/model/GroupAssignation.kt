/*
 * Holds an assign flag, a required group name, and an optional type and properties.
 */
package app.renlera.sdk.tracking.model

data class GroupAssignation(
    val assign: Boolean,
    val type: String?,
    val name: String,
    val groupProperties: HashMap<String, Any?>?,
)
