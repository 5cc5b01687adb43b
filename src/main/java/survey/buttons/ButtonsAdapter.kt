/*
 * Shows survey answer buttons in a RecyclerView, picking one of three row layouts per item: a
 * drawable icon, an emoji shown as text, or text alone. getItemViewType chooses the layout from
 * the item's emoji, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills
 * the text, stores the position and sets the lock state. Each holder's click listener sends its
 * stored itemPosition to viewListener unless the holder is locked, so bind must run before a click
 * can report the right item. For locked rows in CHAT format, bind also restyles the container and
 * text, and for icon rows the icon and the constraint layout.
 */
package survey.buttons

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import j0.ColorAnimator
import app.live.WidgetViewButton
import app.renlera.sdk.R
import app.renlera.sdk.survey.model.SurveyFormat
import com.vanniktech.emoji.EmojiTextView
import app.widget.PoweredByHelper
import util.getNpsIconRes
import util.getNpsLightIconRes
import app.ui.ButtonListener
import app.ui.OnItemClickListener

/**
 * dataSet is read by position in every callback, so its contents must match what the adapter has
 * been told about. textColor and backgroundColor go to each holder and are read only by the locked
 * CHAT styling. isAnswered locks every row at once.
 */
class ButtonsAdapter(
    val dataSet: ArrayList<WidgetViewButton>,
    val listener: ButtonListener,
    private val viewListener: OnItemClickListener,
    private val textColor: String?,
    private val backgroundColor: String?,
    private val isAnswered: Boolean,
    private val surveyFormat: SurveyFormat
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view-type codes are returned by getItemViewType and matched again in
     * onCreateViewHolder and onBindViewHolder, so the three values must stay distinct.
     */
    private val noIconViewType = -1
    private val emojiViewType = 0
    private val imageViewType = 1

    /**
     * Holder for rows whose emoji has no drawable from getNpsIconRes, so the emoji itself is shown
     * as text in an EmojiTextView.
     */
    class IconEmojiViewHolder(
        view: View,
        private val viewListener: OnItemClickListener,
        val textColor: String?,
        val backgroundColor: String?
    ) : RecyclerView.ViewHolder(view) {
        val container: ConstraintLayout = view.findViewById(R.id.renlera_widget_buttons_container)
        val centerLayer: ConstraintLayout = view.findViewById(R.id.renlera_widget_buttons_center_layer)
        val text: TextView = view.findViewById(R.id.renlera_widget_buttons_text)
        val emoji: EmojiTextView = view.findViewById(R.id.renlera_widget_buttons_icon_emoji)
        /**
         * Both fields are written in onBindViewHolder and read by the click listener when a click
         * happens, so a recycled holder reports the position it was last bound to.
         */
        var itemPosition = 0
        var locked = false

        init {
            // The listener is set once, when the holder is created, so it relies on itemPosition
            // and locked being refreshed on every bind.
            container.setOnClickListener {
                if (!locked) {
                    viewListener.onItemClick(itemPosition)
                }
            }
        }
    }

    /**
     * Holder for rows whose emoji maps to a drawable through getNpsIconRes.
     */
    class IconImageViewHolder(
        view: View,
        private val viewListener: OnItemClickListener,
        val textColor: String?,
        val backgroundColor: String?
    ) : RecyclerView.ViewHolder(view) {
        val container: ConstraintLayout = view.findViewById(R.id.renlera_widget_buttons_container)
        val centerLayer: ConstraintLayout = view.findViewById(R.id.renlera_widget_buttons_center_layer)
        val text: TextView = view.findViewById(R.id.renlera_widget_buttons_text)
        val icon: AppCompatImageView = view.findViewById(R.id.renlera_widget_buttons_icon_image)
        var itemPosition = 0
        var locked = false
        /**
         * Stored so the CHAT styling can look up the light variant of the icon under the same
         * name.
         */
        var iconName: String? = null

        init {
            container.setOnClickListener {
                if (!locked) {
                    viewListener.onItemClick(itemPosition)
                }
            }
        }
    }

    /**
     * Holder for items with a null emoji. It has no icon view, so bind sets only the text,
     * position and lock state.
     */
    class NoIconViewHolder(
        view: View,
        private val viewListener: OnItemClickListener,
        val textColor: String?,
        val backgroundColor: String?
    ) : RecyclerView.ViewHolder(view) {
        val container: ConstraintLayout = view.findViewById(R.id.renlera_widget_buttons_container)
        val centerLayer: ConstraintLayout = view.findViewById(R.id.renlera_widget_buttons_center_layer)
        val text: TextView = view.findViewById(R.id.renlera_widget_buttons_text)
        var itemPosition = 0
        var locked = false

        init {
            container.setOnClickListener {
                if (!locked) {
                    viewListener.onItemClick(itemPosition)
                }
            }
        }
    }

    /**
     * Inflates the layout that matches the code from getItemViewType. attachToRoot is false
     * because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == imageViewType) {
            IconImageViewHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(
                        R.layout.view_renlera_widget_buttons_item_icon_image,
                        parent,
                        false
                    ),
                viewListener,
                textColor,
                backgroundColor
            )
        } else if (viewType == emojiViewType) {
            IconEmojiViewHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(
                        R.layout.view_renlera_widget_buttons_item_icon_emoji,
                        parent,
                        false
                    ),
                viewListener,
                textColor,
                backgroundColor
            )
        } else if (viewType == noIconViewType) {
            NoIconViewHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(
                        R.layout.view_renlera_widget_buttons_item_no_icon,
                        parent,
                        false
                    ),
                viewListener,
                textColor,
                backgroundColor
            )
        } else {
            // getItemViewType returns only the three codes above, so this branch is reached only
            // if some other view type is passed in.
            throw Exception("unexpected view mode")
        }
    }

    /**
     * Examples: a null emoji gives -1; an emoji for which getNpsIconRes returns a resource gives
     * 1; an emoji for which it returns null gives 0. Bind calls getNpsIconRes again to set the
     * image.
     */
    override fun getItemViewType(position: Int): Int {
        val emoji = dataSet[position].emoji
        return if (emoji != null) {
            val res = getNpsIconRes(emoji)
            if (res != null) {
                imageViewType
            } else {
                emojiViewType
            }
        } else {
            noIconViewType
        }
    }

    /**
     * Branches on holder.itemViewType, which is the type the holder was created with, so each cast
     * matches the holder class built in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        if (viewType == imageViewType) {
            val newHolder = holder as IconImageViewHolder

            // get icon res from its name
            dataSet[position].emoji?.let { emoji ->
                getNpsIconRes(emoji)?.let { iconRes ->
                    newHolder.icon.setImageResource(iconRes)
                }
            }

            newHolder.text.text = dataSet[position].text
            newHolder.itemPosition = position
            newHolder.iconName = dataSet[position].emoji
            // A holder is locked when isAnswered is set or the item is selected. Clicks on a locked
            // holder are ignored, and only locked holders get the chat styling below.
            newHolder.locked = isAnswered || dataSet[position].selected

            // The styling runs only for locked rows in CHAT format. Other rows get only their text
            // and lock state in this branch.
            if (newHolder.locked && surveyFormat == SurveyFormat.CHAT) {
                // Style container
                newHolder.container.setBackgroundResource(R.drawable.renlera_widget_background)
                // The same resource-derived padding is applied on all four sides.
                val padding = newHolder.itemView.resources.getDimensionPixelSize(R.dimen.renlera_widget_padding)
                newHolder.container.setPadding(padding, padding, padding, padding)

                // When backgroundColor is null, no animation runs and the background stays as the
                // drawable set above.
                newHolder.backgroundColor?.let {
                    ColorAnimator.animateColor(newHolder.container, it)
                }
                // Style text
                newHolder.text.setTextColor(Color.parseColor(newHolder.textColor))
                // The size is in sp, so it scales with the user's font size setting.
                newHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
                // Style icon
                val icon = if (PoweredByHelper.pickContrastColor(newHolder.backgroundColor ?: "")) {
                    newHolder.iconName?.let { name ->
                        getNpsLightIconRes(name)
                    }
                } else null
                icon?.let {
                    newHolder.icon.setImageResource(it)
                }
                // Cancel out text bias and position it to stick to the icon
                val set = ConstraintSet()
                set.clone(newHolder.centerLayer)
                // Removes the icon's END constraint before the text is attached to that edge.
                set.clear(R.id.renlera_widget_buttons_icon_image, ConstraintSet.END)
                // The margin is 10 dp converted to pixels: at a density of 2.0 it is 20 px, and
                // toInt truncates fractional results.
                set.connect(
                    R.id.renlera_widget_buttons_text,
                    ConstraintSet.START,
                    R.id.renlera_widget_buttons_icon_image,
                    ConstraintSet.END,
                    (10 * newHolder.itemView.resources.displayMetrics.density).toInt()
                )
                // Aligns the top of the text with the top of the icon, with no margin.
                set.connect(R.id.renlera_widget_buttons_text, ConstraintSet.TOP, R.id.renlera_widget_buttons_icon_image, ConstraintSet.TOP, 0)
                // Nothing takes effect until applyTo writes the edited constraints back to
                // centerLayer.
                set.applyTo(newHolder.centerLayer)
            }
        } else if (viewType == emojiViewType) {
            // Follows the same steps as the image branch, except the emoji string is the content,
            // so there is no drawable lookup and no light variant.
            val newHolder = holder as IconEmojiViewHolder

            newHolder.emoji.text = dataSet[position].emoji
            newHolder.text.text = dataSet[position].text
            newHolder.itemPosition = position
            newHolder.locked = isAnswered || dataSet[position].selected

            if (newHolder.locked && surveyFormat == SurveyFormat.CHAT) {
                // Style container
                newHolder.container.setBackgroundResource(R.drawable.renlera_widget_background)
                val padding = newHolder.itemView.resources.getDimensionPixelSize(R.dimen.renlera_widget_padding)
                newHolder.container.setPadding(padding, padding, padding, padding)

                newHolder.backgroundColor?.let {
                    ColorAnimator.animateColor(newHolder.container, it)
                }
                // Style text
                newHolder.text.setTextColor(Color.parseColor(newHolder.textColor))
                newHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
                // Cancel out text bias and position it to stick to the emoji
                val set = ConstraintSet()
                set.clone(newHolder.centerLayer)
                // The same constraint edits as for the image row, anchored to the emoji view
                // instead.
                set.clear(R.id.renlera_widget_buttons_icon_emoji, ConstraintSet.END)
                set.connect(
                    R.id.renlera_widget_buttons_text,
                    ConstraintSet.START,
                    R.id.renlera_widget_buttons_icon_emoji,
                    ConstraintSet.END,
                    (10 * newHolder.itemView.resources.displayMetrics.density).toInt()
                )
                set.connect(R.id.renlera_widget_buttons_text, ConstraintSet.TOP, R.id.renlera_widget_buttons_icon_emoji, ConstraintSet.TOP, 0)
                set.applyTo(newHolder.centerLayer)
            }
        } else if (viewType == noIconViewType) {
            // With no icon view, the styling stops after the container and the text.
            val newHolder = holder as NoIconViewHolder

            newHolder.text.text = dataSet[position].text
            newHolder.itemPosition = position
            newHolder.locked = isAnswered || dataSet[position].selected

            if (newHolder.locked && surveyFormat == SurveyFormat.CHAT) {
                // Style container
                newHolder.container.setBackgroundResource(R.drawable.renlera_widget_background)
                val padding = newHolder.itemView.resources.getDimensionPixelSize(R.dimen.renlera_widget_padding)
                newHolder.container.setPadding(padding, padding, padding, padding)

                newHolder.backgroundColor?.let {
                    ColorAnimator.animateColor(newHolder.container, it)
                }
                // Style text
                newHolder.text.setTextColor(Color.parseColor(newHolder.textColor))
                newHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
            }
        }
    }

    /**
     * The id comes from the emoji and the text, not the position. For example, a null emoji with
     * text "Yes" gives the string "null Yes", and its hash becomes the id. Two items with the same
     * emoji and text get the same id.
     */
    override fun getItemId(position: Int): Long {
        val item = dataSet[position]
        val stringifiedItem = "${item.emoji} ${item.text}"
        return stringifiedItem.hashCode().toLong()
    }

    /**
     * Counts the current dataSet, so it reflects any changes made to the list.
     */
    override fun getItemCount() = dataSet.size
}
