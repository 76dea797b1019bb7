/*
 * Exercises the OTP step of the enroll flow, opened as step 1 with further information as step 2
 * in the map passed to openSdk. The single test waits out the resend count-down and requests a new
 * code, which it reads from the backend's SMS record. It enters a code that cannot match and waits
 * for the error text. Then it enters the real code and expects national card information.
 */
package com.ixrimex.ixrimex_sdk.features.auth.verify_code

import com.ixrimex.example.HostRun
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.enums.ScreenNavigation
import com.ixrimex.ixrimex_sdk.core.domain.enums.StartDestinationId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VerifyCodeFragmentTest {

    private val host = HostRun().apply {
        openSdk(StartDestinationId.ENROLL, mapOf(ScreenNavigation.OTP to 1, ScreenNavigation.FURTHER_INFORMATION to 2))
    }

    @After
    fun close() = host.close()

    private fun enter(code: String) = host.sdk.requireViewById<EditText>(R.id.otp_input).setText(code)

    @Test
    fun aWrongCodeIsRefusedAndTheCodeSentAfterTheCountDownMovesOn() {
        assertEquals(R.id.verifyCodeFragment, host.destination)
        val resend = host.sdk.requireViewById<View>(R.id.resend)
        assertEquals(View.GONE, resend.visibility)

        // Advancing the main looper by 95 seconds must be enough for the count-down to end and
        // show the resend link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(95))
        assertEquals(View.VISIBLE, resend.visibility)
        resend.performClick()
        host.idleUntil { host.backend.sms.lastCodeTo(HostRun.PHONE) != null }
        val code = host.backend.sms.lastCodeTo(HostRun.PHONE)!!
        // a new count-down hides the link again until it ends
        host.idleUntil { resend.visibility == View.GONE }

        // Chooses whichever of the two six-digit codes differs from the one sent, so this entry is
        // wrong in every case.
        enter(if (code == "000000") "111111" else "000000")
        host.idleUntil { host.shows("کد تایید نادرست است") }
        assertEquals(R.id.verifyCodeFragment, host.destination)

        enter(code)
        host.idleUntil { host.destination == R.id.nationalCardInformationFragment }
    }
}
