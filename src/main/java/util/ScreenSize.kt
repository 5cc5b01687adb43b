/*
 * Reads the SDK's large-screen boolean resource, which resource qualifiers can vary.
 */
package util

import android.content.res.Resources
import app.renlera.sdk.R

internal fun isLargeScreen(resources: Resources): Boolean = resources.getBoolean(R.bool.renlera_large_screen)
