package com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.view

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * One wheel of the Persian date picker.
 */
class PersianNumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NumberPicker(context, attrs)
