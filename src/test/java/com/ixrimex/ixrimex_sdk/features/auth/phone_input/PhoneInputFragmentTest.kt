/*
 * Drives the phone-input screen of the combined initialize-and-enroll job, using the phone and
 * national code the host passes in. One test opens with both values filled and moves on to
 * national card information. Another starts with empty values, types both, and checks that they
 * are written to user preferences once the screen moves on. A third seeds the backend first and
 * expects failure code 101. The last taps the toolbar exit and expects code 104.
 */
package com.ixrimex.ixrimex_sdk.features.auth.phone_input

import android.widget.EditText
import com.ixrimex.example.HostRun
import com.ixrimex.example.HostRun.Companion.NATIONAL_CODE
import com.ixrimex.example.HostRun.Companion.PHONE
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.extension.encodeBase64
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhoneInputFragmentTest {

    /**
     * Passing empty strings gives the empty initialize that the second and third tests start from.
     */
    private fun enroll(phone: String = PHONE, nationalCode: String = NATIONAL_CODE) =
        HostRun("job" to "initialize,enroll", "phone" to phone, "nationalCode" to nationalCode)

    /**
     * Fills both fields and idles before clicking, so work posted by the text changes runs before
     * the button is pressed.
     */
    private fun HostRun.typeAndGoOn() {
        screen.findViewById<EditText>(R.id.mobile_number_input)!!.setText(PHONE)
        screen.findViewById<EditText>(R.id.national_code_input)!!.setText(NATIONAL_CODE)
        idle()
        clickInside(screen.findViewById(R.id.button)!!, R.id.button)
    }

    @Test
    fun opensWithTheStoredNumbersAndGoesOnToTheNationalCard() = enroll().use { run ->
        run.openSdk()
        assertEquals(R.id.phoneInputFragment, run.destination)
        val mobile = run.screen.findViewById<EditText>(R.id.mobile_number_input)!!
        assertEquals(PHONE, mobile.text.toString())
        // A number supplied by the host is shown but cannot be edited.
        assertFalse(mobile.isEnabled)
        assertEquals(NATIONAL_CODE, run.screen.findViewById<EditText>(R.id.national_code_input)!!.text.toString())

        run.clickInside(run.screen.findViewById(R.id.button)!!, R.id.button)

        assertEquals(R.id.nationalCardInformationFragment, run.destination)
    }

    @Test
    fun numbersTypedAfterAnEmptyInitializeAreKeptOnceTheLookupSucceeds() = enroll("", "").use { run ->
        run.openSdk()
        run.typeAndGoOn()
        run.idleUntil { run.destination == R.id.nationalCardInformationFragment }

        assertEquals(PHONE, LocalDataModule.userPreferences.getPhoneNumber())
        assertEquals(NATIONAL_CODE, LocalDataModule.userPreferences.getNationalCode())
    }

    @Test
    fun aNationalCodeKnownWithAnotherPhoneEndsWith101() = enroll("", "").use { run ->
        // the backend already holds the national code under another phone
        runBlocking {
            // The repository is called directly, before openSdk, so the backend record already
            // exists when the screen's lookup runs.
            RepositoryModule.userRepository.getIdentificationId("09350000000", NATIONAL_CODE, "{}".encodeBase64())
        }
        run.openSdk()
        run.typeAndGoOn()
        run.idleUntil { run.sdk.isFinishing }

        assertTrue(run.returnToHost().startsWith("EnrollCallback.onFailure(code=101,"))
    }

    @Test
    fun theToolbarExitEndsTheFlowWith104() = enroll().use { run ->
        run.openSdk().findViewById<android.view.View>(R.id.exit)!!.performClick()

        assertTrue(run.returnToHost().startsWith("EnrollCallback.onFailure(code=104,"))
    }
}
