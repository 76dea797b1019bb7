/*
 * Shows Material snackbars with the SDK's own styling and remembers the latest one so it can be
 * dismissed later. showSnackbar builds a snackbar that can be swiped away, styles it through
 * setupUi, and shows it. Before showing it, the snackbar and its sticky flag are stored in the
 * shared stickySnackbar holder. dismissIndefiniteSnackbar later reads that same holder. Each call
 * replaces what is stored there.
 */
package com.ixrimex.ixrimex_sdk.core.util

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.extension.getNeutralsWhiteColorFromAttr
import com.ixrimex.ixrimex_sdk.core.common.extension.getPrimaryMainColorFromAttr
import com.ixrimex.ixrimex_sdk.core.domain.model.StickySnackbar
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

object SnackbarUtil {

    /**
     * Holds only the most recently shown snackbar, so dismissIndefiniteSnackbar acts on that one
     * and earlier ones are left alone.
     */
    private var stickySnackbar = StickySnackbar()
    fun showSnackbar(
        view: View,
        message: String,
        isSticky: Boolean,
        actionTitle: String? = null,
        action: (() -> Unit)? = null
    ) {
        // Swiping in any direction dismisses the bar.
        val snackbarBehavior = BaseTransientBottomBar.Behavior().apply {
            setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)
        }

        // Recorded per call so dismissIndefiniteSnackbar can skip snackbars shown as sticky.
        stickySnackbar.isSticky = isSticky

        stickySnackbar.snackbar =
            Snackbar.make(view, message, BaseTransientBottomBar.LENGTH_LONG).apply {
                setupUi(this)
                behavior = snackbarBehavior
                if (actionTitle != null) {
                    duration = Snackbar.LENGTH_SHORT
                    setActionTextColor(view.context.getPrimaryMainColorFromAttr())
                    // With a title but no callback, the action button only dismisses the bar; with
                    // a callback it runs that instead. Without a title no action button is added,
                    // even if a callback is passed.
                    if (action == null) {
                        setAction(actionTitle) {
                            dismiss()
                        }
                    } else {
                        setAction(actionTitle) {
                            action.invoke()
                        }
                    }
                }
            }
        stickySnackbar.snackbar?.show()
    }

    private fun setupUi(snackbar: Snackbar) {
        with(snackbar.view) {
            val mContext = context
            val resources = mContext.resources
            ViewCompat.setElevation(
                this,
                resources.getDimension(R.dimen.ixrimex_sdk_spacing_2x)
            )

            // The !! makes this throw NullPointerException if the snackbar layout lacks the
            // Material text or action view.
            val tvSnackBar = findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_VerySmall)
                setTextColor(mContext.getNeutralsWhiteColorFromAttr())
                typeface = ResourcesCompat.getFont(mContext, R.font.e_sdk_font_regular)
                maxLines = 3
            }

            findViewById<TextView>(com.google.android.material.R.id.snackbar_action)!!.apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_VerySmall_Bold)
                // Copies the message typeface set just above, so both texts use the same font
                // file.
                typeface = tvSnackBar.typeface
            }

            setBackgroundColor(Color.TRANSPARENT)
            background = ContextCompat.getDrawable(mContext, R.drawable.background_snackbar)
            (layoutParams as FrameLayout.LayoutParams).apply {
                val marginBottomSnackbar = resources.getDimension(
                    R.dimen.ixrimex_sdk_margin_bottom_buttons
                )
                setMargins(leftMargin, topMargin, rightMargin, marginBottomSnackbar.toInt())
            }.also { layoutParams = it }
        }
    }

    fun dismissIndefiniteSnackbar() {
        stickySnackbar.snackbar?.let {
            // Dismisses only a stored snackbar whose duration is LENGTH_INDEFINITE and that was
            // not shown as sticky; any other snackbar stays on screen.
            if (it.duration == Snackbar.LENGTH_INDEFINITE && stickySnackbar.isSticky.not())
                it.dismiss()
        }
    }
}
