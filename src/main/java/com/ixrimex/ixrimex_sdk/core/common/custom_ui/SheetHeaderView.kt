/*
 * Header row for a sheet that inflates its layout into itself and, when built from XML, reads the
 * indicator, title and subtitle attributes once at construction. Visibility is decided only in the
 * init block. The setters afterwards change only text, so text set later in code does not reveal a
 * title or subtitle that started hidden.
 */
package com.ixrimex.ixrimex_sdk.core.common.custom_ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.withStyledAttributes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.databinding.CustomViewSheetHeaderViewBinding

class SheetHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflating with attachToRoot true adds the layout's views directly under this
     * ConstraintLayout.
     */
    private val binding = CustomViewSheetHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (attrs != null) {
            context.withStyledAttributes(
                set = attrs,
                attrs = R.styleable.SheetHeaderView,
                defStyleAttr = 0,
                defStyleRes = 0
            ) {
                // The indicator is shown unless the attribute is explicitly false.
                getBoolean(R.styleable.SheetHeaderView_header_indicator_visibility, true).apply {
                    binding.indicator.isVisible = this
                }
                getString(R.styleable.SheetHeaderView_header_title).orEmpty().apply {
                    // A missing title attribute becomes an empty string and hides the title. The
                    // subtitle below follows the same rule through isGone.
                    binding.title.isVisible = this.isEmpty().not()
                    setTitle(this)
                }
                getString(R.styleable.SheetHeaderView_header_subtitle).orEmpty().apply {
                    binding.subtitle.isGone = this.isEmpty()
                    setSubtitle(this)
                }
            }
        }
    }

    fun setTitle(text: String) {
        binding.title.text = text
    }

    fun setTitle(@StringRes resId: Int) {
        setTitle(context.getString(resId))
    }

    fun setSubtitle(text: String) {
        binding.subtitle.text = text
    }

    fun setSubtitle(@StringRes resId: Int) {
        setSubtitle(context.getString(resId))
    }

}
