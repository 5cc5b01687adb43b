/*
 * One labelled rule result collected by the targeting rules report.
 */
package app.debug.report

data class Rule(
    val name: String,
    val value: Boolean
)
