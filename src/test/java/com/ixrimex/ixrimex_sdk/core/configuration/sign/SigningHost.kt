package com.ixrimex.ixrimex_sdk.core.configuration.sign

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.features.main.IxrimexSdkActivity
import androidx.fragment.app.FragmentActivity
import com.ixrimex.ixrimex_sdk.core.common.extension.encodeBase64
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager
import com.ixrimex.ixrimex_sdk.core.configuration.callback.InitializeCallback
import com.ixrimex.ixrimex_sdk.core.configuration.callback.SignPDFCallback
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.UserInformation
import com.ixrimex.ixrimex_sdk.core.domain.enums.SignPDFSource
import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure
import com.ixrimex.ixrimex_sdk.core.util.IxrimexCrypto
import com.ixrimex.stubs.dastine.DastineStandIn
import com.ixrimex.stubs.keystore.AndroidKeyStoreStandIn
import com.ixrimex.stubs.server.BackendStandIn
import java.io.Closeable
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A host app's part for the signing jobs: the device key store stand-in, the backend stand-in,
 * an activity, initialize with the given source; optionally the signer app stand-in, its package
 * marked installed.
 */
internal class SigningHost(source: SignPDFSource) : Closeable {
    val backend = BackendStandIn.start()
    val activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    var signerApp: DastineStandIn? = null

    init {
        AndroidKeyStoreStandIn.install()
        var done = false
        var initFailure: EFailure? = null
        with(backend.settings) {
            IxrimexSDKManager.initialize(activity, backend.baseUrl, PHONE, NATIONAL_CODE, "host-license", username, password,
                clientId, clientSecret, source, object : InitializeCallback {
                    override fun onSuccess() { done = true }
                    override fun onFailure(failure: EFailure) { initFailure = failure; done = true }
                })
        }
        await { done }
        check(initFailure == null) { "initialize failed: $initFailure" }
        LocalDataModule.certificatePreferences.removeAllValues()
    }

    /** Starts the signer app stand-in and marks its package installed. */
    fun startSignerApp(): DastineStandIn {
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = DastineStandIn.PACKAGE_NAME
            applicationInfo = ApplicationInfo().apply { packageName = DastineStandIn.PACKAGE_NAME }
        })
        return DastineStandIn().start().also { signerApp = it }
    }

    /** Enrols the user and has the backend issue a certificate for the SDK's key; it is stored. */
    fun issueSdkCertificate() = runBlocking {
        RepositoryModule.userRepository.getIdentificationId(PHONE, NATIONAL_CODE, "{}".encodeBase64())
        val crypto = IxrimexCrypto(activity)
        val csr = crypto.crypto.generateCSR(crypto.keyPair!!, person(), "[Mobile Sign]")
        RepositoryModule.certificateRepository.issueCertificate(person().copy(base64Csr = csr))
    }

    fun person() = UserInformation(
        LocalDataModule.userPreferences.getIdentificationId(), NATIONAL_CODE, "علی", "رضایی", "Ali", "Rezaei",
        true, "1234567890", PHONE, false, "123", "1370/01/01", "تهران", "تهران",
    )

    /** signPDF for the data set's signer, waiting for its success or failure. */
    fun signPDF(isFaceNecessary: Boolean = false): SignOutcome {
        val outcome = SignOutcome()
        IxrimexSDKManager.signPDF(activity, isFaceNecessary, DOCUMENT_ID, PARTICIPANT_ID, 1, "تایید", "تهران",
            activity.activityResultRegistry, outcome)
        await { outcome.message != null || outcome.failure != null }
        return outcome
    }

    class SignOutcome : SignPDFCallback {
        var message: String? = null
        var failure: EFailure? = null
        val loading = mutableListOf<Boolean>()
        override fun onSuccess(message: String) { this.message = message }
        override fun onFailure(failure: EFailure) { this.failure = failure }
        override fun onLoading(isLoading: Boolean) { loading += isLoading }
    }

    /**
     * Runs the SDK activity the facade launched for a result (a modal dialog), presses the
     * dialog's stroke (close) button and hands the activity's result back to the host.
     */
    fun closeSdkDialog(): DialogFragment {
        await { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        val sdkActivity = Robolectric.buildActivity(IxrimexSdkActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = sdkActivity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        dialog.requireView().findViewById<View>(R.id.stroke_button)!!.performClick()
        shadowOf(activity).receiveResult(started.intent, shadowOf(sdkActivity).resultCode, shadowOf(sdkActivity).resultIntent)
        return dialog
    }

    fun participantState() = backend.documents.participant(DOCUMENT_ID, PARTICIPANT_ID)!!.state

    override fun close() {
        IxrimexSDKManager.disconnect()
        signerApp?.shutdown()
        backend.close()
    }

    companion object {
        const val PHONE = "09121234567"
        const val NATIONAL_CODE = "0012345679"
        const val DOCUMENT_ID = "d1a7c0de-0001-4000-8000-000000000001"
        const val PARTICIPANT_ID = "p-0001-signer"

        /** Runs the main looper until condition holds (10 s at most). */
        fun await(condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            while (!condition() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            check(condition()) { "timed out" }
        }
    }
}
