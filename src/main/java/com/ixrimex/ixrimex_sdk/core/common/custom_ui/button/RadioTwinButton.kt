/*
 * Two side-by-side buttons whose clicks are forwarded to one optional listener as right or left
 * callbacks. The handlers read the listener field at click time, so a listener set after
 * construction still receives clicks.
 */
package com.ixrimex.ixrimex_sdk.core.common.custom_ui.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.withStyledAttributes
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.extension.implementSpringAnimationTrait
import com.ixrimex.ixrimex_sdk.databinding.CustomViewRadioTwinButtonBinding

class RadioTwinButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = CustomViewRadioTwinButtonBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays null until setOnRadioTwinButtonClickListener is called; the safe call drops any tap
     * made before then.
     */
    private var onRadioTwinButtonClickListener: OnRadioTwinButtonClickListener? = null

    init {
        // Only the texts come from attributes; clicks are forwarded however the view was built.
        if (attrs != null) {
            context.withStyledAttributes(
                set = attrs,
                attrs = R.styleable.RadioTwinButton,
                defStyleAttr = 0,
                defStyleRes = 0
            ) {
                // Missing text attributes become empty strings, which replace any text set in the
                // layout.
                binding.rightButton.text = getString(R.styleable.RadioTwinButton_right_button_text).orEmpty()
                binding.leftButton.text = getString(R.styleable.RadioTwinButton_left_button_text).orEmpty()
            }
        }

        binding.rightButton.implementSpringAnimationTrait()
        binding.rightButton.setOnClickListener { onRadioTwinButtonClickListener?.onRightButtonClick() }
        binding.leftButton.implementSpringAnimationTrait()
        binding.leftButton.setOnClickListener { onRadioTwinButtonClickListener?.onLeftButtonClick() }
    }

    fun setOnRadioTwinButtonClickListener(listener: OnRadioTwinButtonClickListener) {
        // Replaces any earlier listener, so only one receives callbacks.
        onRadioTwinButtonClickListener = listener
    }

    /**
     * Implementers must handle both sides; each method is invoked once per click on its matching
     * button.
     */
    interface OnRadioTwinButtonClickListener {
        fun onRightButtonClick()
        fun onLeftButtonClick()
    }

}
