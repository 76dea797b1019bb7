/*
 * Pairs a Material Snackbar, which may be absent, with a mutable sticky flag.
 */
package com.ixrimex.ixrimex_sdk.core.domain.model

import com.google.android.material.snackbar.Snackbar

class StickySnackbar {
    var snackbar: Snackbar? = null
    var isSticky: Boolean = false
}
