/*
 * Looks up the system navigation bar dimension among the platform's "android" resources, choosing
 * the resource name by screen size class and orientation, and returns its size in pixels or 0.
 */
package util

import android.content.Context
import android.content.res.Configuration

internal fun getNavigationBarHeight(context: Context): Int {
     val resources = context.resources

    val orientation = resources.configuration.orientation

     // Large screens keep the bar at the bottom in landscape; smaller ones move it to the side.
     val resourceId: Int = if (context.resources.configuration.screenLayout and
        Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    ) {
        // Portrait reads the height resource on every screen size; only landscape differs between
        // branches.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            resources.getIdentifier("navigation_bar_height", "dimen", "android")
        } else {
            resources.getIdentifier("navigation_bar_height_landscape", "dimen", "android")
        }
    } else {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            resources.getIdentifier("navigation_bar_height", "dimen", "android")
        } else {
            resources.getIdentifier("navigation_bar_width", "dimen", "android")
        }
    }

     // getIdentifier yields 0 for an unknown name, so a missing resource gives 0.
     return if (resourceId > 0) {
        resources.getDimensionPixelSize(resourceId)
    } else {
        0
    }
}
