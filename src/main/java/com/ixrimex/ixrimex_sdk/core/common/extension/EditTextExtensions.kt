/*
 * Configures Material text fields. It sets the input type and accepted characters on
 * TextInputEditText, and the background and stroke colors on TextInputLayout from the theme color
 * getters.
 */
package com.ixrimex.ixrimex_sdk.core.common.extension

import android.text.InputType
import android.text.method.DigitsKeyListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The allowed characters pass through toEnglishNumber before the DigitsKeyListener is built, so
 * typed input is filtered against the converted set.
 */
fun TextInputEditText.setNumberInputType(digits: String = "0123456789") {
    inputType = InputType.TYPE_CLASS_NUMBER
    keyListener = DigitsKeyListener.getInstance(digits.toEnglishNumber())
}

fun TextInputEditText.setTextInputType() {
    inputType = InputType.TYPE_CLASS_TEXT
    keyListener = keyListener
}

fun TextInputEditText.setEmailInputType() {
    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    keyListener = keyListener
}

/**
 * Passing true turns off focus, long-press and text selection, which leaves the field read-only to
 * touch. Passing false turns them all back on.
 */
fun TextInputEditText.setNotFocusable(isInputDisable: Boolean) {
    isLongClickable = !isInputDisable
    isFocusable = !isInputDisable
    isFocusableInTouchMode = !isInputDisable
    setTextIsSelectable(!isInputDisable)
}

fun TextInputLayout.setEnableOrDisableBackgroundColor(isEnabled: Boolean) {
    val inputBackgroundColor = if (isEnabled) {
        context.getNeutralsWhiteColorFromAttr()
    } else {
        context.getGray50ColorFromAttr()
    }

    boxBackgroundColor = inputBackgroundColor
}

/**
 * A focused field gets the lighter primary stroke, and an unfocused one gets the neutral 300
 * stroke.
 */
fun TextInputLayout.setBorderColor(hasFocus: Boolean) {
    val borderColor = if (hasFocus) {
        context.getPrimaryLighter1ColorFromAttr()
    } else {
        context.getNeutrals300ColorFromAttr()
    }

    setBoxStrokeColor(borderColor)
}
