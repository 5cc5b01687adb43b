/*
 * Holds a single immutable Boolean flag named globalKillSwitch.
 */
package app.renlera.sdk.init.model

data class Capabilities(
    val globalKillSwitch : Boolean
)
