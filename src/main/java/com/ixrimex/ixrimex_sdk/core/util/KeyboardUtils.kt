package com.ixrimex.ixrimex_sdk.core.util

import android.app.Activity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object KeyboardUtils {

    /**
     * Reports whether the soft keyboard is shown. A view holds a single insets listener, so calling
     * this again for the same activity replaces the earlier listener instead of adding one.
     */
    fun addKeyboardToggleListener(activity: Activity, onKeyboardToggle: (Boolean) -> Unit) {
        ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView) { view, insets ->
            onKeyboardToggle(insets.isVisible(WindowInsetsCompat.Type.ime()))
            ViewCompat.onApplyWindowInsets(view, insets)
        }
    }
}
