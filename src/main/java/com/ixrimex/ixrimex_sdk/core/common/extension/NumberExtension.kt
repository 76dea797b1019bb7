/*
 * Converts between units using the system display density: dp rounds to whole pixels, while toPx
 * keeps a float.
 */
package com.ixrimex.ixrimex_sdk.core.common.extension

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

val Float.dp: Int get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

val Number.toPx: Float get() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics
)

/**
 * Zeros are ignored and duplicates fail. [3, 0, 1, 2] sorts to [1, 2, 3] and passes, but [1, 1, 2]
 * does not. Empty and one-element lists pass.
 */
fun List<Int>.areConsecutive(): Boolean {
    val sortedList = this.filter { it != 0 }.sorted()
    for (i in 1 until sortedList.size) {
        if (sortedList[i] != sortedList[i - 1] + 1) {
            return false
        }
    }
    return true
}
