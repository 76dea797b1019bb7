/*
 * Drives the user information screen after enrolment. open enrols the user, opens the SDK and
 * stores a birthdate in the activity-scoped MainViewModel before navigating, so the screen finds
 * the birthdate already set. Both type and the WizardSteps helpers idle the looper after setting
 * text, so validation has run before the test reads submit's enabled state. One test probes each
 * validation rule in isolation; the other submits the form and checks the activity result and the
 * certificate the backend issued.
 */
package com.ixrimex.ixrimex_sdk.features.user_information

import com.ixrimex.example.HostRun
import com.ixrimex.example.HostRun.Companion.passTime
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps.fillUserInformation
import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.enums.StartDestinationId
import com.ixrimex.ixrimex_sdk.core.domain.model.Date
import com.ixrimex.ixrimex_sdk.core.util.IxrimexCrypto
import com.ixrimex.ixrimex_sdk.features.main.MainViewModel
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserInformationFragmentTest {

    private var host: HostRun? = null

    @After
    fun close() {
        host?.close()
    }

    private fun open() = HostRun().also {
        host = it
        WizardSteps.enrolled()
        it.openSdk(StartDestinationId.ENROLL)
        ViewModelProvider(it.sdk)[MainViewModel::class.java]
            .setBirthdate(Date(1370, 1, 15, "1370/01/15", "1991/04/04"))
        it.navController.navigate(R.id.userInformationFragment)
        it.idle()
    }

    /**
     * The enabled state is read from the inner button of the submit layout, not from the outer
     * R.id.submit view.
     */
    private val submit get() = host!!.fragment.requireView().requireViewById<View>(R.id.submit).requireViewById<View>(R.id.button)

    private fun type(id: Int, text: String) {
        host!!.fragment.requireView().requireViewById<EditText>(id).setText(text)
        host!!.idle()
    }


    @Test
    fun submitStaysDisabledWhileARequiredFieldIsEmptyOrInvalid() {
        open()
        host!!.fillUserInformation()
        assertTrue(submit.isEnabled)

        // Each field gets one bad value and then its good value back, so only that field is
        // invalid at each check. The bad values are an empty first name, Latin letters in the
        // Persian last name, Persian letters in the Latin first name and a nine-digit postal code.
        for ((id, bad, good) in listOf(
            Triple(R.id.first_name_input, "", "علی"),
            Triple(R.id.last_name_input, "Rezaei", "رضایی"),
            Triple(R.id.latin_first_name_input, "علی", "Ali"),
            Triple(R.id.postal_code_input, "123456789", "1234567890"),
        )) {
            type(id, bad)
            assertFalse("$bad accepted", submit.isEnabled)
            type(id, good)
            assertTrue(submit.isEnabled)
        }
        // fillUserInformation already ticked the terms, so this click unticks them.
        host!!.fragment.requireView().requireViewById<View>(R.id.terms).performClick()
        host!!.idle()
        assertFalse(submit.isEnabled)
    }

    @Test
    fun submitIssuesTheCertificateForTheSdkKeyAndReturnsTheIdentification() {
        val host = open()
        host.fillUserInformation()
        submit.performClick()
        // Waits until the SDK activity is finishing, which is when its result can be read.
        passTime { host.sdk.isFinishing }

        val result = shadowOf(host.sdk)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val identificationId = host.backend.identifications.byNationalCode(HostRun.NATIONAL_CODE)!!.id
        assertEquals(identificationId, result.resultIntent.getStringExtra("SDK_ENROLL_PERSON_DATA_KEY"))
        assertNotNull(result.resultIntent.getStringExtra("SDK_RESULT_OK_MESSAGE_KEY"))
        val issued = host.backend.certificateAuthority.certificatesOf(HostRun.NATIONAL_CODE).single()
        // The issued certificate carries the public key of the key pair the SDK holds, so the
        // certificate request was built from that key.
        assertEquals(IxrimexCrypto(host.sdk).keyPair!!.public, issued.certificate.publicKey)
    }
}
