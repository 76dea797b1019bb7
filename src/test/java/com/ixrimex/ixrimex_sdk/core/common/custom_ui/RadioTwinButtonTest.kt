/*
 * Robolectric test that a RadioTwinButton built in code, with no XML attributes, passes clicks on
 * its right and left child views to the matching listener methods.
 */
package com.ixrimex.ixrimex_sdk.core.common.custom_ui

import android.view.ContextThemeWrapper
import android.view.View
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.RadioTwinButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RadioTwinButtonTest {

    @Test
    fun aButtonBuiltInCodeForwardsBothClicks() {
        val button = RadioTwinButton(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Ixrimex_SDK_Theme))
        val clicks = mutableListOf<String>()
        button.setOnRadioTwinButtonClickListener(object : RadioTwinButton.OnRadioTwinButtonClickListener {
            override fun onRightButtonClick() { clicks += "right" }
            override fun onLeftButtonClick() { clicks += "left" }
        })

        button.findViewById<View>(R.id.right_button)!!.performClick()
        button.findViewById<View>(R.id.left_button)!!.performClick()

        // Both order and count matter: there is one entry per click, so a view wired to the wrong
        // callback, or to both, fails.
        assertEquals(listOf("right", "left"), clicks)
    }
}
