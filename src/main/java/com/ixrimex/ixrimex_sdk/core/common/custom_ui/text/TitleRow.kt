/*
 * Builds a vertical pair of TextViews in code: a large bold title, and under it a subtitle in the
 * neutral-700 color, spaced by ixrimex_sdk_spacing_2x. Both texts and both visibilities come from
 * the TitleRow XML attributes at inflation. After that, only the subtitle can be changed, through
 * setSubtitle and setSubtitleIsVisible.
 */
package com.ixrimex.ixrimex_sdk.core.common.custom_ui.text

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.withStyledAttributes
import androidx.core.view.isVisible
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.extension.getNeutrals700ColorFromAttr
import com.ixrimex.ixrimex_sdk.core.domain.enums.ViewVisibility

/**
 * A screen title with a subtitle under it. There is no layout for it: both texts are built here.
 */
class TitleRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Property initializers run before the init block below, so both views exist when init adds
     * them.
     */
    private val title = TextView(context).apply {
        setTextAppearance(R.style.TextAppearance_Large_Bold)
    }

    private val subtitle = TextView(context).apply {
        setTextAppearance(R.style.TextAppearance_Normal)
        setTextColor(context.getNeutrals700ColorFromAttr())
    }

    init {
        orientation = VERTICAL
        addView(title)
        // The subtitle fills the width with its top margin, while the title gets LinearLayout's
        // default params.
        addView(subtitle, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = resources.getDimensionPixelSize(R.dimen.ixrimex_sdk_spacing_2x)
        })
        // Built from code without attrs, both texts stay empty and visible.
        if (attrs != null) {
            context.withStyledAttributes(attrs, R.styleable.TitleRow, defStyleAttr, defStyleRes) {
                // A missing attribute gives an empty text, not null.
                title.text = getString(R.styleable.TitleRow_title).orEmpty()
                subtitle.text = getString(R.styleable.TitleRow_subtitle).orEmpty()
                // The enum values are ViewVisibility ordinals
                title.isVisible = getInt(R.styleable.TitleRow_title_visibility, ViewVisibility.VISIBLE.ordinal) == ViewVisibility.VISIBLE.ordinal
                // Any value other than VISIBLE's ordinal hides the subtitle; a missing attribute
                // keeps it visible.
                subtitle.isVisible = getInt(R.styleable.TitleRow_subtitle_visibility, ViewVisibility.VISIBLE.ordinal) == ViewVisibility.VISIBLE.ordinal
            }
        }
    }

    fun setSubtitle(text: String) {
        subtitle.text = text
    }

    fun setSubtitleIsVisible(isVisible: Boolean) {
        subtitle.isVisible = isVisible
    }
}
