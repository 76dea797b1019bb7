/*
 * Wraps View.VISIBLE and View.GONE as enum values; INVISIBLE has no constant.
 */
package com.ixrimex.ixrimex_sdk.core.domain.enums

import android.view.View

internal enum class ViewVisibility(val value: Int) {
    VISIBLE(View.VISIBLE),
    GONE(View.GONE),
}
