/*
 * Checks that drawing on the signature pad enables its confirm button and that confirming uploads
 * a JPEG of the signature. Native graphics mode gives the pad real bitmaps to draw into. The test
 * enrols the user, opens the SDK, navigates straight to the pad and draws one stroke through
 * signAndConfirm.
 */
package com.ixrimex.ixrimex_sdk.features.signature_pad

import com.ixrimex.example.HostRun
import com.ixrimex.example.HostRun.Companion.passTime
import android.view.View
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.enums.StartDestinationId
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps.signAndConfirm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignaturePadFragmentTest {

    /**
     * Nullable and assigned inside the test, so close only shuts a host that was actually created.
     */
    private var host: HostRun? = null

    @After
    fun close() {
        host?.close()
    }

    @Test
    fun drawnSignatureEnablesConfirmAndIsUploadedAsAnImage() {
        val host = HostRun().also { host = it }
        WizardSteps.enrolled()
        host.openSdk(StartDestinationId.ENROLL)
        host.navController.navigate(R.id.signaturePadFragment)
        host.idle()
        val confirm = host.fragment.requireView().requireViewById<View>(R.id.primary_button)
        assertFalse(confirm.isEnabled)

        host.signAndConfirm()
        assertTrue(confirm.isEnabled)
        passTime { host.destination == R.id.userInformationFragment }

        val image = host.backend.identifications.byNationalCode(HostRun.NATIONAL_CODE)!!.signatureImage!!
        // a JPEG file, as Bitmap.toFile writes it, at full quality: its first quantization table is all ones
        assertEquals(0xFF.toByte(), image[0])
        assertEquals(0xD8.toByte(), image[1])
        // 0xFF 0xDB marks a quantization table; adding 5 skips the two marker bytes, the two
        // length bytes and the precision/table-id byte, landing on the first of the table's 64
        // values. first throws if the file has no such marker.
        val table = (0 until image.size - 1).first { image[it] == 0xFF.toByte() && image[it + 1] == 0xDB.toByte() } + 5
        assertTrue(image.copyOfRange(table, table + 64).all { it == 1.toByte() })
    }
}
