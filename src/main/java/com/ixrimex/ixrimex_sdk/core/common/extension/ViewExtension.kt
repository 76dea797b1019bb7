/*
 * View helpers for detaching a view from its parent, putting an edit text's cursor at the end, and
 * giving a view a spring scale effect on press and release. The spring helper installs a touch
 * listener. It shrinks the view on press and grows it back on release or cancel. It always returns
 * false, so the view's own touch and click handling still runs.
 */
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
 * Moves the cursor only when it is not already at the end. With null text it goes to position 0.
 */
fun AppCompatEditText.setSelectionToEnd() {
    if (text == null || text?.length != selectionEnd) {
        setSelection(text?.length ?: 0)
    }
}

/**
 * Calling this replaces any touch listener already set on the view.
 */
fun View.implementSpringAnimationTrait() {
    val shrinkScaleX = SpringAnimation(this, DynamicAnimation.SCALE_X, 0.915f)
    val shrinkScaleY = SpringAnimation(this, DynamicAnimation.SCALE_Y, 0.915f)
    setOnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                shrinkScaleX.spring.stiffness = SpringForce.STIFFNESS_LOW
                shrinkScaleX.spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
                shrinkScaleX.start()
                shrinkScaleY.spring.stiffness = SpringForce.STIFFNESS_LOW
                shrinkScaleY.spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
                shrinkScaleY.start()
                false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Stopping the shrink first lets the restore springs start from whatever scale the
                // view had reached. New restore animations are built on every release, while the
                // two shrink animations are reused.
                shrinkScaleX.cancel()
                shrinkScaleY.cancel()
                val restoreScaleX = SpringAnimation(this, DynamicAnimation.SCALE_X, 1f)
                restoreScaleX.spring.stiffness = SpringForce.STIFFNESS_LOW
                restoreScaleX.spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
                restoreScaleX.start()
                val restoreScaleY = SpringAnimation(this, DynamicAnimation.SCALE_Y, 1f)
                restoreScaleY.spring.stiffness = SpringForce.STIFFNESS_LOW
                restoreScaleY.spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
                restoreScaleY.start()
                false
            }
            else -> false
        }
    }
}
