/*
 * Returns the title built in a StringBuilder presized to capacity.
 */
package commands

object TextBuilders {
    @JvmStatic
    fun buildString(capacity: Int, title: String, msg: String): String {
        val sb = StringBuilder(capacity)
        sb.append(title)
        return sb.toString()
    }
}
