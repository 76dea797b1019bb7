package com.ixrimex.ixrimex_sdk.core.common.extension

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

/**
 * Takes a view kept across dialogs out of the container it was last shown in, so it can join a
 * new one.
 */
fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

/**
 * Moves the cursor to the end only when it is not already there. Null text puts it at 0.
 */
fun AppCompatEditText.setSelectionToEnd() {
    if (text == null || text?.length != selectionEnd) {
        setSelection(text?.length ?: 0)
    }
}

/**
 * Replaces any existing touch listener. A press springs the view to 91.5% scale, and release or
 * cancel springs it back to 1.
 */
fun View.implementSpringAnimationTrait() {
    val scaleX = SpringAnimation(this, DynamicAnimation.SCALE_X, 0.915f)
    val scaleY = SpringAnimation(this, DynamicAnimation.SCALE_Y, 0.915f)
    setOnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                scaleX.spring.stiffness = SpringForce.STIFFNESS_LOW
                scaleX.spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
                scaleX.start()
                scaleY.spring.stiffness = SpringForce.STIFFNESS_LOW
                scaleY.spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
                scaleY.start()
                // Returning false leaves the event unconsumed, so clicks still reach the view.
                false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The shrink springs are cancelled first so they don't fight the return springs
                // over the same scale properties.
                scaleX.cancel()
                scaleY.cancel()
                val scaleX2 = SpringAnimation(this, DynamicAnimation.SCALE_X, 1f)
                scaleX2.spring.stiffness = SpringForce.STIFFNESS_LOW
                scaleX2.spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
                scaleX2.start()
                val scaleY2 = SpringAnimation(this, DynamicAnimation.SCALE_Y, 1f)
                scaleY2.spring.stiffness = SpringForce.STIFFNESS_LOW
                scaleY2.spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
                scaleY2.start()
                false
            }
            else -> false
        }
    }
}
