/*
 * Bundles a version string with one Capabilities and one Config.
 */
package app.renlera.sdk.init.model

data class VersionConfig(val version : String, val capabilities : Capabilities, val config : Config)
