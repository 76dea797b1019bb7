/*
 * A composite control that inflates a layout holding a primary button, a stroke button, a loading
 * indicator and a guideline, and exposes methods to style, enable, show or hide those children.
 * The init block reads XML attributes only when an attribute set is supplied, applying default
 * backgrounds, the two labels and the starting loading state. showLoading and hideLoading switch
 * between the indicator and the buttons, while hideStrokeButton and showStrokeButton move the
 * guideline together with the stroke button's visibility. Later calls overwrite what earlier ones
 * set, so hideLoading makes both buttons visible again even after they were hidden.
 */
package com.ixrimex.ixrimex_sdk.core.common.custom_ui.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.extension.getNeutralsWhiteColorFromAttr
import com.ixrimex.ixrimex_sdk.core.common.extension.getPrimaryMainColorFromAttr
import com.ixrimex.ixrimex_sdk.core.domain.enums.ButtonBackgroundType
import com.ixrimex.ixrimex_sdk.databinding.CustomViewTwinButtonBinding

class TwinButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Attached to this layout on inflation, and declared before the init block so property
     * initialization creates it before init touches any child view.
     */
    private val binding: CustomViewTwinButtonBinding =
        CustomViewTwinButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // A view built in code without attributes skips all of this, so backgrounds, labels and
        // loading state stay as the inflated layout defines them.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.TwinButton, 0, 0
            )

            // These fixed defaults are set before any attribute is read, since the styleable read
            // here offers no background attribute.
            setPrimaryButtonBackground(buttonBackgroundType = ButtonBackgroundType.SOLID_DEFAULT)
            setStrokeButtonBackground(buttonBackgroundType = ButtonBackgroundType.STROKE_DEFAULT)

            // A missing attribute returns null, which falls back to an empty label.
            binding.primaryButton.text = typedArray.getString(
                R.styleable.TwinButton_primary_button_text
            ) ?: ""

            binding.strokeButton.text = typedArray.getString(
                R.styleable.TwinButton_stroke_button_text
            ) ?: ""

            // Missing attribute defaults to 1, which hides loading; any value other than 0 or 1
            // leaves visibility as inflated.
            when (typedArray.getInt(R.styleable.TwinButton_primary_button_loading_visibility, 1)) {
                0 -> showLoading()
                1 -> hideLoading()
            }

            // Recycled only after every read; the typed array must not be used past this point.
            typedArray.recycle()
        }
    }

    /**
     * Only the primary button's background changes here, its text color is untouched; a type not
     * listed below hits the else branch and keeps the current background.
     */
    internal fun setPrimaryButtonBackground(buttonBackgroundType: ButtonBackgroundType) {
        when (buttonBackgroundType) {
            ButtonBackgroundType.SOLID_DEFAULT -> {
                binding.primaryButton.background = ContextCompat.getDrawable(
                    context, R.drawable.background_button_primary
                )
            }
            ButtonBackgroundType.SOLID_BLUE -> {
                binding.primaryButton.background = ContextCompat.getDrawable(
                    context, R.drawable.background_button_blue
                )
            }
            ButtonBackgroundType.SOLID_GREEN -> {
                binding.primaryButton.background = ContextCompat.getDrawable(
                    context, R.drawable.background_button_green
                )
            }
            ButtonBackgroundType.SOLID_RED -> {
                binding.primaryButton.background = ContextCompat.getDrawable(
                    context, R.drawable.background_button_red
                )
            }
            ButtonBackgroundType.SOLID_ORANGE -> {
                binding.primaryButton.background = ContextCompat.getDrawable(
                    context, R.drawable.background_button_orange
                )
            }
            ButtonBackgroundType.STROKE_DEFAULT -> {
                binding.primaryButton.background = ContextCompat.getDrawable(
                    context, R.drawable.background_button_stroke_primary
                )
            }
            else -> {}
        }
    }

    /**
     * Same drawable mapping as for the primary button, but the text color is also set: white on
     * every solid fill and the primary color on STROKE_DEFAULT, so SOLID_RED gives the red
     * drawable with white text.
     */
    internal fun setStrokeButtonBackground(buttonBackgroundType: ButtonBackgroundType) {
        when (buttonBackgroundType) {
            ButtonBackgroundType.SOLID_DEFAULT -> {
                binding.strokeButton.background = ContextCompat.getDrawable(
                    context, R.drawable.background_button_primary
                )
                binding.strokeButton.setTextColor(context.getNeutralsWhiteColorFromAttr())
            }
            ButtonBackgroundType.SOLID_BLUE -> {
                binding.strokeButton.background = ContextCompat.getDrawable(
                    context, R.drawable.background_button_blue
                )
                binding.strokeButton.setTextColor(context.getNeutralsWhiteColorFromAttr())
            }
            ButtonBackgroundType.SOLID_GREEN -> {
                binding.strokeButton.background = ContextCompat.getDrawable(
                    context, R.drawable.background_button_green
                )
                binding.strokeButton.setTextColor(context.getNeutralsWhiteColorFromAttr())
            }
            ButtonBackgroundType.SOLID_RED -> {
                binding.strokeButton.background = ContextCompat.getDrawable(
                    context, R.drawable.background_button_red
                )
                binding.strokeButton.setTextColor(context.getNeutralsWhiteColorFromAttr())
            }
            ButtonBackgroundType.SOLID_ORANGE -> {
                binding.strokeButton.background = ContextCompat.getDrawable(
                    context, R.drawable.background_button_orange
                )
                binding.strokeButton.setTextColor(context.getNeutralsWhiteColorFromAttr())
            }
            ButtonBackgroundType.STROKE_DEFAULT -> {
                binding.strokeButton.background = ContextCompat.getDrawable(
                    context, R.drawable.background_button_stroke_primary
                )
                binding.strokeButton.setTextColor(context.getPrimaryMainColorFromAttr())
            }
            else -> {}
        }
    }

    /**
     * INVISIBLE keeps the primary button's space in the layout, whereas GONE removes the stroke
     * button from layout entirely.
     */
    fun showLoading() {
        binding.loading.visibility = View.VISIBLE
        binding.primaryButton.visibility = View.INVISIBLE
        binding.strokeButton.visibility = View.GONE
    }

    /**
     * Sets both buttons VISIBLE without regard to an earlier hideStrokeButton, and leaves the
     * guideline where it was, so callers must reapply hideStrokeButton afterwards if needed.
     */
    fun hideLoading() {
        binding.loading.visibility = View.GONE
        binding.primaryButton.visibility = View.VISIBLE
        binding.strokeButton.visibility = View.VISIBLE
    }

    fun setTextPrimaryButton(text: String) {
        binding.primaryButton.text = text
    }

    fun enablePrimaryButton() {
        binding.primaryButton.isEnabled = true
    }

    fun disablePrimaryButton() {
        binding.primaryButton.isEnabled = false
    }

    /**
     * The text color set here overrides any color chosen by setStrokeButtonBackground, so enabling
     * after SOLID_RED gives primary-colored text on a red fill.
     */
    fun enableStrokeButton() {
        binding.strokeButton.isEnabled = true
        binding.strokeButton.setTextColor(context.getPrimaryMainColorFromAttr())
    }

    fun disableStrokeButton() {
        binding.strokeButton.isEnabled = false
        binding.strokeButton.setTextColor(context.getNeutralsWhiteColorFromAttr())
    }

    /**
     * Moves the guideline to 100% of the layout; INVISIBLE rather than GONE keeps the stroke
     * button's layout slot.
     */
    fun hideStrokeButton() {
        binding.guideline.setGuidelinePercent(1f)
        binding.strokeButton.visibility = View.INVISIBLE
    }

    fun showStrokeButton() {
        // Restores the guideline to 60% of the layout.
        binding.guideline.setGuidelinePercent(0.6f)
        binding.strokeButton.visibility = View.VISIBLE
    }

    /**
     * Affects only the two buttons; the loading indicator keeps its current visibility.
     */
    fun setSecondAndFirstButtonVisibility(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.primaryButton.visibility = visibility
        binding.strokeButton.visibility = visibility
    }

    // Public methods for clients to set click listeners
    fun setOnPrimaryButtonClickListener(onClickListener: OnClickListener) {
        // Replaces any listener previously set on the primary button.
        binding.primaryButton.setOnClickListener(onClickListener)
    }

    fun setOnStrokeButtonClickListener(onClickListener: OnClickListener) {
        binding.strokeButton.setOnClickListener(onClickListener)
    }

}
