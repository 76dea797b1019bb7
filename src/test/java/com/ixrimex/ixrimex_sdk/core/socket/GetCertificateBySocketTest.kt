package com.ixrimex.ixrimex_sdk.core.socket

import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager
import com.ixrimex.ixrimex_sdk.core.configuration.callback.GetCertificateCallback
import com.ixrimex.ixrimex_sdk.core.configuration.sign.SigningHost
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.domain.enums.SignPDFSource
import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure
import com.ixrimex.ixrimex_sdk.features.dastine.open.OpenDastineDialog
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GetCertificateBySocketTest {
    private val host = SigningHost(SignPDFSource.DASTINE)

    @After
    fun close() = host.close()

    @Test
    fun theSignerAppCertificateIsReturnedStoredAndThenAnsweredFromTheStore() {
        val signerApp = host.startSignerApp()
        val certificate = Base64.getEncoder().encodeToString(signerApp.certificate.encoded)

        assertEquals(Answer(certificate, null, true), getCertificate())
        assertEquals(certificate, LocalDataModule.certificatePreferences.getCertificate())

        val commands = signerApp.commands.toList()
        assertEquals(Answer(certificate, null, true), getCertificate())
        assertEquals(commands, signerApp.commands)
    }

    @Test
    fun whenTheSignerAppDoesNotAnswerTheOpenDialogShowsAndItsCloseGivesTheErrorText() {
        host.startSignerApp().shutdown()

        var answer: Answer? = null
        getCertificate { answer = it }
        assertTrue(host.closeSdkDialog() is OpenDastineDialog)

        assertEquals(Answer(null, host.activity.getString(R.string.ixrimex_sdk_error_get_certificate), true), answer)
    }

    @Test
    fun withoutTheSignerAppNothingComesBack() {
        assertEquals(Answer(null, null, false), getCertificate())
    }

    private data class Answer(val certificate: String?, val errorMessage: String?, val isDastineInstalled: Boolean?)

    private fun getCertificate(): Answer {
        var answer: Answer? = null
        getCertificate { answer = it }
        SigningHost.await { answer != null }
        return answer!!
    }

    private fun getCertificate(onAnswer: (Answer) -> Unit) =
        IxrimexSDKManager.getCertificate(host.activity, host.activity.activityResultRegistry, object : GetCertificateCallback {
            override fun onGetCertificate(certificate: String?, errorMessage: String?, isDastineInstalled: Boolean?) =
                onAnswer(Answer(certificate, errorMessage, isDastineInstalled))

            override fun onFailure(failure: EFailure) = throw AssertionError(failure.toString())
        })
}
