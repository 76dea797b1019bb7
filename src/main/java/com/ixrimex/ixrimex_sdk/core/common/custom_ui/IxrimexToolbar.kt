/*
 * LinearLayout that inflates the toolbar layout into itself during construction and lets callers
 * handle only taps on its exit view.
 */
package com.ixrimex.ixrimex_sdk.core.common.custom_ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ixrimex.ixrimex_sdk.databinding.CustomViewToolbarBinding

class IxrimexToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflated eagerly when the field is initialised, so the child views exist as soon as the
     * constructor returns.
     */
    private val binding: CustomViewToolbarBinding =
        CustomViewToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each call replaces any listener previously set on the exit view.
     */
    fun setOnExitClickListener(onClickListener: View.OnClickListener){
        binding.exit.setOnClickListener(onClickListener)
    }
}
