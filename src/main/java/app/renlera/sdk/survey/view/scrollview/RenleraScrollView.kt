package app.renlera.sdk.survey.view.scrollview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * Scrolls the chat survey's conversation.
 */
internal class RenleraScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ScrollView(context, attrs, defStyleAttr)
