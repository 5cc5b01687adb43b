/*
 * Activity helpers that judge whether the soft keyboard is open by comparing the visible window
 * frame with the content view's height, and that close it through the InputMethodManager.
 */
package util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import kotlin.math.roundToInt

// The keyboard counts as shown when the visible frame is more than 50dp shorter than the content view.
internal fun Activity.isKeyboardVisible(): Boolean {
    val rect = Rect()
    findViewById<View>(android.R.id.content).getWindowVisibleDisplayFrame(rect)
    val screenHeight = findViewById<View>(android.R.id.content).height
    // Example: content 2000px tall and visible frame 1200px gives 800px; at density 3 the 50dp
    // threshold is 150px, so the keyboard counts as shown.
    val keyboardHeight = screenHeight - rect.height()
    val keyboardHeightThresholdInDp = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 50f, resources.displayMetrics
    ).roundToInt()

    return keyboardHeight > keyboardHeightThresholdInDp
}

internal fun Activity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val view = currentFocus
    imm.hideSoftInputFromWindow(view?.windowToken, 0)
}
