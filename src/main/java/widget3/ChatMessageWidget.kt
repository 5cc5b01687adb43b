package widget3

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.widget.TextViewCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.renlera.sdk.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A chat message: a typing indicator until its text is set. Only the first widget of a survey
 * shows the icon, title and subtitle.
 */
class ChatMessageWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set while the widget waits for its text, so the next message can reuse it.
     */
    val isTyping = AtomicBoolean(false)

    /**
     * While set, LoopingAnimationCallback restarts the typing animation on the typing view.
     */
    val running = AtomicBoolean(false)
    val view: ImageView

    private val iconView: ImageView
    private val titleView: AppCompatTextView
    private val subtitleView: AppCompatTextView
    private val textView: AppCompatTextView
    private var isFirst = false

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_renlera_widget_message, this, true)
        view = findViewById(R.id.renlera_widget_typing)
        iconView = findViewById(R.id.renlera_message_icon)
        titleView = findViewById(R.id.renlera_message_title)
        subtitleView = findViewById(R.id.renlera_message_subtitle)
        textView = findViewById(R.id.renlera_widget_message_text)
    }

    fun setup(isFirst: Boolean, iconUrl: String?, showTyping: Boolean) {
        this.isFirst = isFirst
        if (isFirst && iconUrl != null) {
            iconView.visibility = VISIBLE
            Glide.with(iconView).load(iconUrl).transform(CenterCrop(), RoundedCorners(16)).into(iconView)
        }
        isTyping.set(showTyping)
        if (showTyping) startTyping() else stopTyping()
    }

    fun setTitle(title: String) {
        if (isFirst) {
            titleView.text = title
            titleView.visibility = VISIBLE
        }
    }

    fun setSubtitle(subtitle: String) {
        if (isFirst) {
            subtitleView.text = subtitle
            subtitleView.visibility = VISIBLE
        }
    }

    /**
     * The text may hold HTML line breaks. Its layout is computed off the main thread; the typing
     * indicator gives way to it once it is set.
     */
    fun setText(text: String) {
        isTyping.set(false)
        val loader = PrecomputedTextLoader(
            HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
            TextViewCompat.getTextMetricsParams(textView),
            WeakReference(textView),
        ) {
            stopTyping()
            textView.visibility = VISIBLE
        }
        CoroutineScope(Dispatchers.Default).launch { loader.load() }
    }

    private fun startTyping() {
        val typingDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.renlera_typing) ?: return
        view.setImageDrawable(typingDrawable)
        view.visibility = VISIBLE
        running.set(true)
        typingDrawable.registerAnimationCallback(LoopingAnimationCallback(this, typingDrawable))
        typingDrawable.start()
    }

    private fun stopTyping() {
        running.set(false)
        view.visibility = GONE
    }
}
