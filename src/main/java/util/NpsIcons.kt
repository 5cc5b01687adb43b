/*
 * Maps emoji strings to NPS score drawables in two styles, a regular set and a light set, with the
 * same eleven keys in both tables.
 */
package util

import app.renlera.sdk.R

/**
 * Matching is exact equality on the whole string; any other input, including an empty one, yields
 * null, so callers must handle a missing icon.
 */
internal fun getNpsIconRes(emoji: String): Int? {
    return when (emoji) {
        "0️⃣" -> R.drawable.ic_renlera_nps_0
        "1️⃣" -> R.drawable.ic_renlera_nps_1
        "2️⃣" -> R.drawable.ic_renlera_nps_2
        "3️⃣" -> R.drawable.ic_renlera_nps_3
        "4️⃣" -> R.drawable.ic_renlera_nps_4
        "5️⃣" -> R.drawable.ic_renlera_nps_5
        "6️⃣" -> R.drawable.ic_renlera_nps_6
        "7️⃣" -> R.drawable.ic_renlera_nps_7
        "8️⃣" -> R.drawable.ic_renlera_nps_8
        "9️⃣" -> R.drawable.ic_renlera_nps_9
        "\uD83D\uDD1F" -> R.drawable.ic_renlera_nps_10
        else -> null
    }
}

/**
 * Same keys as getNpsIconRes but resolving to the light drawables; both tables must stay in step
 * when a score is added.
 */
internal fun getNpsLightIconRes(emoji: String): Int? {
    return when (emoji) {
        "0️⃣" -> R.drawable.ic_renlera_nps_light_0
        "1️⃣" -> R.drawable.ic_renlera_nps_light_1
        "2️⃣" -> R.drawable.ic_renlera_nps_light_2
        "3️⃣" -> R.drawable.ic_renlera_nps_light_3
        "4️⃣" -> R.drawable.ic_renlera_nps_light_4
        "5️⃣" -> R.drawable.ic_renlera_nps_light_5
        "6️⃣" -> R.drawable.ic_renlera_nps_light_6
        "7️⃣" -> R.drawable.ic_renlera_nps_light_7
        "8️⃣" -> R.drawable.ic_renlera_nps_light_8
        "9️⃣" -> R.drawable.ic_renlera_nps_light_9
        "\uD83D\uDD1F" -> R.drawable.ic_renlera_nps_light_10
        else -> null
    }
}
