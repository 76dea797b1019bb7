/*
 * Wraps a button and a loading indicator in a FrameLayout and ties the loading state to whether
 * the button accepts input. XML attributes are applied once at construction in a fixed order:
 * background, text, loading visibility, then the disable flag. Afterwards showLoading and
 * hideLoading switch the indicator together with both the enabled and clickable flags.
 * enableButton, disableButton and isEnable touch only the enabled flag, so calling enableButton
 * while loading leaves the button enabled but still unclickable.
 */
package com.ixrimex.ixrimex_sdk.core.common.custom_ui.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.withStyledAttributes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.extension.getNeutralsWhiteColorFromAttr
import com.ixrimex.ixrimex_sdk.core.common.extension.getPrimaryMainColorFromAttr
import com.ixrimex.ixrimex_sdk.core.common.extension.implementSpringAnimationTrait
import com.ixrimex.ixrimex_sdk.core.domain.enums.ButtonBackgroundType
import com.ixrimex.ixrimex_sdk.core.domain.enums.ViewVisibility
import com.ixrimex.ixrimex_sdk.databinding.CustomViewProgressButtonBinding

class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = CustomViewProgressButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (attrs != null) {
            context.withStyledAttributes(
                set = attrs,
                attrs = R.styleable.ProgressButton,
                defStyleAttr = 0,
                defStyleRes = 0
            ) {
                // The background is always reset to the solid default style here, since no
                // attribute selects another type. Other styles need setButtonBackground called
                // from code in this module.
                setButtonBackground(ButtonBackgroundType.SOLID_DEFAULT)
                getString(R.styleable.ProgressButton_button_text).orEmpty().apply { setButtonText(this) }
                // The stored integer is used as an index into ViewVisibility.values() and defaults
                // to GONE. A value outside the enum's range throws ArrayIndexOutOfBoundsException.
                // Any constant other than GONE or VISIBLE leaves the loading state as inflated.
                ViewVisibility.values()[getInt(R.styleable.ProgressButton_button_loading_visibility, ViewVisibility.GONE.ordinal)].apply {
                    when (this) {
                        ViewVisibility.GONE -> hideLoading()
                        ViewVisibility.VISIBLE -> showLoading()
                        else -> Unit
                    }
                }
                // This runs after the loading step, so button_disable=true overrides the enabling
                // done by hideLoading(), and a shown loading keeps the button disabled.
                getBoolean(R.styleable.ProgressButton_button_disable, false).apply {
                    when (this) {
                        true -> disableButton()
                        false -> if (!binding.loading.isVisible) enableButton()
                    }
                }
            }
        }
    }

    /**
     * Each call applies implementSpringAnimationTrait to the inner button before replacing its
     * click listener. The listener is set on the inner button, not on this FrameLayout.
     */
    fun setOnButtonClickListener(onClickListener: View.OnClickListener) {
        binding.button.implementSpringAnimationTrait()
        binding.button.setOnClickListener(onClickListener)
    }

    fun setButtonText(text: String) {
        binding.button.text = text
    }

    fun setButtonText(@StringRes resId: Int) {
        setButtonText(context.getString(resId))
    }

    /**
     * Maps each ButtonBackgroundType to a drawable and a text color. Only STROKE_DEFAULT uses the
     * primary color for its text; every solid type uses the neutral white color.
     */
    internal fun setButtonBackground(type: ButtonBackgroundType) {
        when (type) {
            ButtonBackgroundType.SOLID_DEFAULT -> {
                binding.button.background = ContextCompat.getDrawable(context, R.drawable.background_button_primary)
                binding.button.setTextColor(context.getNeutralsWhiteColorFromAttr())
            }
            ButtonBackgroundType.STROKE_DEFAULT -> {
                binding.button.background = ContextCompat.getDrawable(context, R.drawable.background_button_stroke_primary)
                binding.button.setTextColor(context.getPrimaryMainColorFromAttr())
            }
            ButtonBackgroundType.SOLID_BLUE -> {
                binding.button.background = ContextCompat.getDrawable(context, R.drawable.background_button_blue)
                binding.button.setTextColor(context.getNeutralsWhiteColorFromAttr())
            }
            ButtonBackgroundType.SOLID_RED -> {
                binding.button.background = ContextCompat.getDrawable(context, R.drawable.background_button_red)
                binding.button.setTextColor(context.getNeutralsWhiteColorFromAttr())
            }
            ButtonBackgroundType.SOLID_GREEN -> {
                binding.button.background = ContextCompat.getDrawable(context, R.drawable.background_button_green)
                binding.button.setTextColor(context.getNeutralsWhiteColorFromAttr())
            }
            ButtonBackgroundType.SOLID_ORANGE -> {
                binding.button.background = ContextCompat.getDrawable(context, R.drawable.background_button_orange)
                binding.button.setTextColor(context.getNeutralsWhiteColorFromAttr())
            }
        }
    }

    fun showLoading() {
        // Clearing both enabled and clickable blocks taps while loading; hideLoading restores
        // both.
        binding.button.isEnabled = false
        binding.button.isClickable = false
        binding.loading.isVisible = true
    }

    fun hideLoading() {
        binding.button.isEnabled = true
        binding.button.isClickable = true
        // isGone removes the indicator from layout, so the init block's later check of
        // loading.isVisible reads false.
        binding.loading.isGone = true
    }

    fun enableButton() {
        binding.button.isEnabled = true
    }

    fun disableButton() {
        binding.button.isEnabled = false
    }

    /**
     * Reads and writes only the button's enabled flag. It therefore reports false during loading,
     * and setting it to true during loading leaves isClickable false.
     */
    var isEnable: Boolean
        get() = binding.button.isEnabled
        set(value) = if (value) enableButton() else disableButton()

}
