/*
 * bindPoweredBy either hides the badge or shows it as clickable, tinting it only when a hex color
 * is given, using pickContrastColor. A click calls openPoweredByUrl, which fills a URL resource
 * with the channel and survey ids and opens it with a view intent.
 */
package app.widget

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.renlera.sdk.R

/**
 * Binds the "powered by Renlera" badge and decides whether white content appears legible on a hex
 * background color. The math: perceived light = 0.299R + 0.587G + 0.114B. At or under 186, we treat
 * the background as dark and tint the badge white; otherwise the clear background and its content
 * color are used.
 */
object PoweredByHelper {

    fun bindPoweredBy(
        poweredByHidden: Boolean,
        channelId: String,
        surveyId: String,
        context: Context,
        hexColor: String?,
        poweredByRenlera: View
    ) {
        // When hidden, the view is gone, no tint is applied and no click listener is set.
        if (poweredByHidden) {
            poweredByRenlera.visibility = View.GONE
            return
        }
        // A null color leaves the current tint and background untouched, but the badge is still
        // shown and made clickable.
        if (hexColor != null) {
            if (pickContrastColor(hexColor)) {
                val whiteForColorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        Color.parseColor("#FFFFFF"), BlendModeCompat.SRC_ATOP
                    )
                poweredByRenlera.findViewById<ImageView>(R.id.renleraPoweredByLogo)
                    .colorFilter = whiteForColorFilter
                poweredByRenlera.findViewById<TextView>(R.id.renleraPoweredByText)
                    .setTextColor(Color.parseColor("#FFFFFF"))
                // The white filter is applied to the existing background drawable as well, so the
                // whole badge turns white.
                poweredByRenlera.background.colorFilter = whiteForColorFilter
            } else {
                poweredByRenlera.setBackgroundResource(R.drawable.renlera_widget_powered_by_clear_background)
                // One color resource serves both the logo, as a filter, and the text, directly.
                val textColor = ContextCompat.getColor(
                    context,
                    R.color.renlera_powered_by_clear_content
                )
                val forDarkBg = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    textColor,
                    BlendModeCompat.SRC_ATOP
                )
                poweredByRenlera.findViewById<ImageView>(R.id.renleraPoweredByLogo)
                    .colorFilter = forDarkBg
                poweredByRenlera.findViewById<TextView>(R.id.renleraPoweredByText)
                    .setTextColor(textColor)
            }
        }

        poweredByRenlera.apply {
            visibility = View.VISIBLE
            isClickable = true
            isFocusable = false
            isFocusableInTouchMode = false
            setOnClickListener { view ->
                openPoweredByUrl(context, channelId, surveyId, view)
            }
        }
    }

    private fun openPoweredByUrl(
        activityContext: Context,
        channelId: String,
        surveyId: String,
        view: View
    ) {
        // The string resource is formatted with channelId as its first argument and surveyId as
        // its second.
        val renleraPoweredByUrl =
            activityContext.getString(R.string.renlera_powered_by_url, channelId, surveyId)
        val poweredByUrl: Uri = Uri.parse(renleraPoweredByUrl)
        activityContext.startActivity(Intent(Intent.ACTION_VIEW, poweredByUrl))
    }

    fun pickContrastColor(colorHex: String): Boolean {
        val baseLength = 6
        val linearCoefR = 0.299
        val linearCoefG = 0.587
        val linearCoefB = 0.114
        val maxLuminance = 186


        val hash = "#"
        // A "#" is dropped only when it is the first character; a "#" anywhere else stays and
        // later fails the length check or the parsing.
        val preparedHexColor = if (colorHex.indexOf(hash) != 0) colorHex else
            colorHex.substring(1)

        // Three-digit shorthand doubles each digit, so "abc" becomes "aabbcc".
        val expandedHex = if (preparedHexColor.length != 3) preparedHexColor else
            preparedHexColor.map { it.toString().repeat(2) }.joinToString("")

        // Any other length, such as eight digits with alpha, falls back to white: its luminance is
        // 255, so the result is false.
        val finalHex = if (expandedHex.length != baseLength) "FFFFFF" else expandedHex

        // Each pair is parsed in base 16; a non-hex character in a six-character string throws
        // NumberFormatException.
        val (channelR, channelG, channelB) = arrayOf(
            finalHex.substring(0, 2),
            finalHex.substring(2, 4),
            finalHex.substring(4, 6)
        ).map { it.toInt(16) }
        // The weights sum to 1, so gray "808080" gives 128 and "000000" gives 0. Both are at or
        // under 186 and return true.
        val luminance = (linearCoefR * channelR) + (linearCoefG * channelG) + (linearCoefB * channelB)

        return luminance <= maxLuminance
    }
}
