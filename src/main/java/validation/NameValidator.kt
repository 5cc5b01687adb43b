package validation

object NameValidator {
    /**
     * Allows letters, digits, underscore, space and hyphen.
     */
    private val TRACK_NAME_PATTERN = Regex("^[0-9a-zA-Z_ -]+\$")
    /**
     * Screen names also allow dot, slash and colon, so "home/settings.v2" passes here but fails
     * the track and group patterns.
     */
    private val SCREEN_NAME_PATTERN = Regex("^[0-9a-zA-Z_ \\-./:]+\$")
    private val GROUP_NAME_PATTERN = Regex("^[0-9a-zA-Z_ -]+\$")

    fun isValidName(name: String, type: String): Boolean {
        // Length is checked before trimming, so surrounding spaces count toward the 128-character
        // limit.
        if (name.length > 128) {
            return false
        }
        return when {
            type == "track" -> {
                return TRACK_NAME_PATTERN.matches(name.trim())
            }
            type == "screen" -> {
                return SCREEN_NAME_PATTERN.matches(name.trim())
            }
            type == "group" -> {
                return GROUP_NAME_PATTERN.matches(name.trim())
            }
            else -> {
                return false
            }
        }
    }
}
