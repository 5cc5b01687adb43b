/*
 * Fetches the icon URL into Glide's cache ahead of display.
 */
package app.survey.work

import com.bumptech.glide.Glide

class IconPreloadJob(private val host: WidgetRenderer, private val iconUrl: String) {

    fun run() {
        Glide.with(host.context).load(iconUrl).preload()
    }
}
