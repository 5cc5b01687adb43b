/*
 * Shows score buttons from dataSet in a RecyclerView, giving each item either an image holder or
 * an emoji text holder. getItemViewType chooses the image type when getNpsIconRes finds a drawable
 * for the item's emoji string. onCreateViewHolder then inflates one of four layouts from that type
 * and the survey format, and onBindViewHolder fills the matching holder. A tap reports the bound
 * position to viewListener unless the holder is marked answered. Outside the CARD format, answered
 * items also animate the second layer of the container background with iconName, and they may
 * switch to a larger emoji size or a light icon variant.
 */
package survey.buttons

import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import j0.ColorAnimator.animateDrawableColor
import app.live.WidgetViewButton
import app.renlera.sdk.R
import app.renlera.sdk.survey.model.SurveyFormat
import app.widget.PoweredByHelper
import com.vanniktech.emoji.EmojiTextView
import util.getNpsIconRes
import util.getNpsLightIconRes
import app.ui.ButtonListener
import app.ui.OnItemClickListener
import java.util.ArrayList

internal class ScoreAdapter(
    val dataSet: ArrayList<WidgetViewButton>,
    val listener: ButtonListener,
    private val viewListener: OnItemClickListener,
    private val iconName: String?,
    private val isAnswered: Boolean,
    private val surveyFormat: SurveyFormat
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Type 1 marks items whose emoji string maps to an image resource and 0 marks plain emoji
     * text; both formats use these two values.
     */
    private val cardViewType = 1

    class EmojiViewHolder(
        view: View,
        private val viewListener: OnItemClickListener,
        val iconName: String?
    ) : RecyclerView.ViewHolder(view) {

        val container: ConstraintLayout = view.findViewById(R.id.renlera_widget_score_container)
        val scoreIcon: EmojiTextView? = view.findViewById(R.id.renlera_widget_score_icon)
        var itemPosition: Int = 0
        var answered: Boolean = false

        /**
         * The click listener is attached once per holder and reads itemPosition and answered at
         * tap time, so a reused holder acts on its latest bind.
         */
        init {
            container.setOnClickListener {
                onItemClick(it)
            }
        }

        private fun onItemClick(view: View) {
            if (answered.not()) {
                viewListener.onItemClick(itemPosition)
            }
        }
    }

    class IconViewHolder(
        view: View,
        private val viewListener: OnItemClickListener,
        val iconName: String?
    ) : RecyclerView.ViewHolder(view) {

        val container: ConstraintLayout = view.findViewById(R.id.renlera_widget_score_container)
        val iconView: AppCompatImageView? = view.findViewById(R.id.renlera_widget_icon_custom)
        var itemPosition: Int = 0
        var answered: Boolean = false
        /**
         * Holds the emoji string of the last bind; it is used to look up both the normal and the
         * light icon.
         */
        var iconValue = ""

        init {
            container.setOnClickListener {
                onItemClick(it)
            }
        }

        private fun onItemClick(view: View) {
            if (answered.not()) {
                viewListener.onItemClick(itemPosition)
            }
        }
    }

    /**
     * The layout depends on both the format and the view type: CARD or conversational, each with
     * an image and an emoji variant.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (surveyFormat == SurveyFormat.CARD) {
            if (viewType == cardViewType) {
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_renlera_widget_card_score_item_icon_image,
                    parent,
                    false
                )
            } else {
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_renlera_widget_card_score_item_icon_emoji,
                    parent,
                    false
                )
            }
        } else {
            if (viewType == cardViewType) {
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_renlera_widget_conversational_score_item_icon_image,
                    parent,
                    false
                )
            } else {
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_renlera_widget_conversational_score_item_icon_emoji,
                    parent,
                    false
                )
            }
        }
        // The holder class must match the view type, because onBindViewHolder casts each holder by
        // its itemViewType.
        return if (viewType == cardViewType) IconViewHolder(view, viewListener, iconName) else EmojiViewHolder(
            view,
            viewListener,
            iconName
        )
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    override fun getItemViewType(position: Int): Int {
        // A null emoji is looked up as "", and any string without an icon resource falls to type
        // 0.
        val iconRes = getNpsIconRes(dataSet[position].emoji ?: "")
        return iconRes?.let {
            cardViewType
        } ?: 0
    }

    override fun getItemId(position: Int): Long {
        // Items with equal emoji strings get equal ids, and a null emoji hashes to 0.
        return dataSet[position].emoji.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                // View type 0 always comes from an EmojiViewHolder, so this cast matches what
                // onCreateViewHolder built.
                with(holder.emoji()) {
                    val value = dataSet[position].emoji ?: ""
                    scoreIcon?.text = value
                    itemPosition = position
                    // Recomputed on every bind because holders are reused across positions.
                    // isAnswered marks every item as answered.
                    answered = isAnswered || dataSet[position].selected
                    if (answered && surveyFormat != SurveyFormat.CARD) {
                        scoreIcon?.setEmojiSizeRes(R.dimen.renlera_widget_score_answered_text_size, true)

                        // A null iconName skips the animation. The container layouts must give the
                        // container a LayerDrawable background with at least two layers, since
                        // layer index 1 is animated.
                        iconName?.let {
                            (container.background as LayerDrawable).apply {
                                container.context.let { safeContext ->
                                    animateDrawableColor(
                                        safeContext,
                                        getDrawable(1),
                                        iconName
                                    )
                                }
                            }
                        }
                    }
                }
            }

            cardViewType -> {
                with(holder.icon()) {
                    val value = dataSet[position].emoji ?: ""
                    iconValue = value
                    // A null lookup leaves the image unchanged, though type 1 is only chosen when
                    // this lookup finds a resource.
                    getNpsIconRes(iconValue)?.let { iconView?.setImageResource(it) }

                    itemPosition = position
                    answered = isAnswered || dataSet[position].selected
                    if (answered && surveyFormat != SurveyFormat.CARD) {
                        // When pickContrastColor returns true for iconName (or for "" when
                        // iconName is null), the light icon variant replaces the normal one, if a
                        // light variant exists.
                        if (PoweredByHelper.pickContrastColor(this.iconName ?: "")) {
                            getNpsLightIconRes(iconValue)?.let { iconView?.setImageResource(it) }
                        }

                        iconName?.let {
                            (container.background as LayerDrawable).apply {
                                container.context.let { safeContext ->
                                    animateDrawableColor(
                                        safeContext,
                                        getDrawable(1),
                                        iconName
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * These casts throw if a holder's class does not match its view type, so the two helpers rely
     * on onCreateViewHolder pairing them correctly.
     */
    private fun RecyclerView.ViewHolder.emoji() = this as EmojiViewHolder
    private fun RecyclerView.ViewHolder.icon() = this as IconViewHolder
}
