package com.ixrimex.ixrimex_sdk.features.user_information

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.enums.StartDestinationId
import com.ixrimex.ixrimex_sdk.core.domain.model.Date
import com.ixrimex.ixrimex_sdk.core.util.IxrimexCrypto
import com.ixrimex.ixrimex_sdk.features.main.MainViewModel
import com.ixrimex.ixrimex_sdk.features.national_card.ScreenHost
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps.waitFor
import com.ixrimex.stubs.keystore.AndroidKeyStoreStandIn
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

    private var host: ScreenHost? = null

    @After
    fun close() {
        host?.close()
    }

    private fun open() = ScreenHost(StartDestinationId.ENROLL) {
        AndroidKeyStoreStandIn.install()
        WizardSteps.enrolled(it)
    }.also {
        host = it
        ViewModelProvider(it.activity)[MainViewModel::class.java]
            .setBirthdate(Date(1370, 1, 15, "1370/01/15", "1991/04/04"))
        it.navController.navigate(R.id.userInformationFragment)
        it.idle()
    }

    private val submit get() = host!!.fragment.requireView().requireViewById<View>(R.id.submit).requireViewById<View>(R.id.button)

    private fun type(id: Int, text: String) {
        host!!.fragment.requireView().requireViewById<EditText>(id).setText(text)
        host!!.idle()
    }

    private fun pickFirst(input: Int) {
        host!!.click(host!!.fragment.requireView(), input)
        val list = host!!.dialog.requireViewById<RecyclerView>(R.id.list)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host!!.idle()
    }

    private fun fillValidForm() {
        type(R.id.first_name_input, "علی")
        type(R.id.latin_first_name_input, "Ali")
        type(R.id.last_name_input, "رضایی")
        type(R.id.latin_last_name_input, "Rezaei")
        type(R.id.birth_id_input, "1234")
        pickFirst(R.id.province_input)
        pickFirst(R.id.city_input)
        type(R.id.postal_code_input, "1234567890")
        host!!.fragment.requireView().requireViewById<View>(R.id.terms).performClick()
        host!!.idle()
    }

    @Test
    fun submitStaysDisabledWhileARequiredFieldIsEmptyOrInvalid() {
        open()
        fillValidForm()
        assertTrue(submit.isEnabled)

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
        host!!.fragment.requireView().requireViewById<View>(R.id.terms).performClick()
        host!!.idle()
        assertFalse(submit.isEnabled)
    }

    @Test
    fun submitIssuesTheCertificateForTheSdkKeyAndReturnsTheIdentification() {
        val host = open()
        fillValidForm()
        submit.performClick()
        host.waitFor { host.activity.isFinishing }

        val result = shadowOf(host.activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val identificationId = host.session.backend.identifications.byNationalCode(ScreenHost.NATIONAL_CODE)!!.id
        assertEquals(identificationId, result.resultIntent.getStringExtra("SDK_ENROLL_PERSON_DATA_KEY"))
        assertNotNull(result.resultIntent.getStringExtra("SDK_RESULT_OK_MESSAGE_KEY"))
        val issued = host.session.backend.certificateAuthority.certificatesOf(ScreenHost.NATIONAL_CODE).single()
        assertEquals(IxrimexCrypto(host.activity).keyPair!!.public, issued.certificate.publicKey)
    }
}
