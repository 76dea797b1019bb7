package com.ixrimex.ixrimex_sdk.features.auth.phone_input

import android.widget.EditText
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.extension.encodeBase64
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import com.ixrimex.ixrimex_sdk.features.auth.phone_input.EnrollRun.Companion.NATIONAL_CODE
import com.ixrimex.ixrimex_sdk.features.auth.phone_input.EnrollRun.Companion.PHONE
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhoneInputFragmentTest {

    @Test
    fun opensWithTheStoredNumbersAndGoesOnToTheNationalCard() = EnrollRun().use { run ->
        assertEquals(R.id.phoneInputFragment, run.destination)
        val mobile = run.screen.findViewById<EditText>(R.id.mobile_number_input)!!
        assertEquals(PHONE, mobile.text.toString())
        assertFalse(mobile.isEnabled)
        assertEquals(NATIONAL_CODE, run.screen.findViewById<EditText>(R.id.national_code_input)!!.text.toString())

        run.clickProgressButton(run.screen.findViewById(R.id.button)!!)

        assertEquals(R.id.nationalCardInformationFragment, run.destination)
    }

    @Test
    fun aNationalCodeKnownWithAnotherPhoneEndsWith101() = EnrollRun(phoneNumber = "", nationalCode = "") { backend ->
        // the backend already holds the national code under another phone
        runBlocking {
            RepositoryModule.userRepository.getIdentificationId("09350000000", NATIONAL_CODE, "{}".encodeBase64())
        }
    }.use { run ->
        run.screen.findViewById<EditText>(R.id.mobile_number_input)!!.setText(PHONE)
        run.screen.findViewById<EditText>(R.id.national_code_input)!!.setText(NATIONAL_CODE)
        run.idle()

        run.clickProgressButton(run.screen.findViewById(R.id.button)!!)
        run.idleUntil { run.sdk.isFinishing }
        run.returnToHost()

        assertEquals(101, run.failure?.code)
    }

    @Test
    fun theToolbarExitEndsTheFlowWith104() = EnrollRun().use { run ->
        run.sdk.findViewById<android.view.View>(R.id.exit)!!.performClick()
        run.returnToHost()

        assertEquals(104, run.failure?.code)
    }
}
