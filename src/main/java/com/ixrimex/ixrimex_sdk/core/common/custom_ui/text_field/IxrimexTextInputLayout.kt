package com.ixrimex.ixrimex_sdk.core.common.custom_ui.text_field

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/**
 * The SDK's text field; layouts give it the TextInputLayoutOutlined style.
 */
class IxrimexTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.textInputStyle
) : TextInputLayout(context, attrs, defStyleAttr)
