/*
 * Lets a screen lock touch scrolling: while scrolling is disabled, both touch handlers return
 * false without reaching NestedScrollView.
 */
package com.ixrimex.ixrimex_sdk.core.common.custom_ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView whose scrolling by touch can be switched off, e.g. while a video records.
 */
class LockableNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var isScrollingEnabled = true

    fun setScrollingEnabled(enabled: Boolean) {
        isScrollingEnabled = enabled
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        isScrollingEnabled && super.onTouchEvent(ev)

    /**
     * Refusing interception too means a drag is never taken from child views while locked.
     * Scrolling set from code is not blocked here.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        isScrollingEnabled && super.onInterceptTouchEvent(ev)
}
