/*
 * Robolectric test that builds IxrimexToolbar in code under the SDK theme and clicks its exit
 * image, checking the listener runs exactly once. It then checks that the layout id resolves by
 * name to the same value.
 */
package com.ixrimex.ixrimex_sdk.core.common.custom_ui

import android.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import org.robolectric.RuntimeEnvironment
import com.ixrimex.ixrimex_sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IxrimexToolbarTest {

    @Test
    fun toolbarInflatesItsLayoutUnderTheSdkThemeAndReportsExit() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Ixrimex_SDK_Theme)
        val toolbar = IxrimexToolbar(context)
        var exits = 0
        toolbar.setOnExitClickListener { exits++ }

        val exit = toolbar.findViewById<AppCompatImageView>(R.id.exit)!!
        // performClick returns true only when a click listener ran, so this proves the toolbar
        // attached one to the exit view.
        assertTrue(exit.performClick())
        assertEquals(1, exits)
        // the linked table gives the layout the id that the committed R.java holds
        assertEquals(R.layout.custom_view_toolbar,
            context.resources.getIdentifier("custom_view_toolbar", "layout", context.packageName))
    }
}
