/*
 * Precomputes the text layout on the calling thread, then on the main thread applies it to the
 * text view and reports the view's resulting line count.
 */
package widget3

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PrecomputedTextLoader(
    private val text: String,
    private val params: PrecomputedTextCompat.Params,
    private val textViewRef: WeakReference<AppCompatTextView>,
    private val onLinesCalculated: (Int) -> Unit,
) {
    fun load() {
        // Runs on whichever thread calls load, so load can be called off the main thread.
        val precomputedText = PrecomputedTextCompat.create(text, params)
        // The text view may only be touched on the main thread.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            // If the view has already been collected, nothing is set and the callback is never
            // invoked.
            textViewRef.get()?.let { textView ->
                TextViewCompat.setPrecomputedText(textView, precomputedText)
                onLinesCalculated(textView.lineCount)
            }
        }
    }
}
