/*
 * Pairs two nullable strings, so either id or identity may be absent.
 */
package app.renlera.sdk.init.model

data class Identity(val id : String?, val identity : String?)
