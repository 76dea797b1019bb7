package com.ixrimex.ixrimex_sdk.features.pdf_viewer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.ixrimex.example.ExampleHostActivity
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.extension.encodeBase64
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.UserInformation
import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure
import com.ixrimex.ixrimex_sdk.core.util.IxrimexCrypto
import com.ixrimex.ixrimex_sdk.features.main.IxrimexSdkActivity
import com.ixrimex.stubs.keystore.AndroidKeyStoreStandIn
import com.ixrimex.stubs.server.BackendStandIn
import com.ixrimex.stubs.server.DocumentStore
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.Closeable

/**
 * The example host, initialized against its backend stand-in with the given national code, runs
 * showPdf for a document of the stand-in's data set; the SDK activity it starts is run.
 */
internal class PdfViewerRun(
    private val documentId: String,
    nationalCode: String,
    participantId: String? = null
) : Closeable {
    init {
        AndroidKeyStoreStandIn.install()
    }

    private val hostController = Robolectric.buildActivity(ExampleHostActivity::class.java,
        Intent(Intent.ACTION_MAIN).putExtra("job", "initialize,showPdf").putExtra("phone", PHONE)
            .putExtra("nationalCode", nationalCode).putExtra("documentId", documentId)
            .apply { participantId?.let { putExtra("participantId", it) } })
    private val host: ExampleHostActivity = hostController.setup().get()
    val backend: BackendStandIn get() = host.backend
    private val controller: ActivityController<IxrimexSdkActivity>
    val sdk: IxrimexSdkActivity

    init {
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        controller = Robolectric.buildActivity(IxrimexSdkActivity::class.java, shadowOf(host).nextStartedActivity)
        sdk = controller.setup().get()
    }

    /** The backend issues a certificate for the SDK's key (on the device key store stand-in); it is stored. */
    fun issueCertificate(nationalCode: String) = runBlocking {
        RepositoryModule.userRepository.getIdentificationId(PHONE, nationalCode, "{}".encodeBase64())
        val person = UserInformation(LocalDataModule.userPreferences.getIdentificationId(), nationalCode,
            "علی", "رضایی", "Ali", "Rezaei", true, "1234567890", PHONE, false, "123", "1370/01/01", "تهران", "تهران")
        val crypto = IxrimexCrypto(host)
        val csr = crypto.crypto.generateCSR(crypto.keyPair!!, person, "[Mobile Sign]")
        RepositoryModule.certificateRepository.issueCertificate(person.copy(base64Csr = csr))
    }

    private val navHost get() = sdk.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    val screen: View get() = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
    val dialog: DialogFragment get() = navHost.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()

    fun participant(id: String): DocumentStore.Participant = backend.documents.participant(documentId, id)!!

    /** Clicks the view with [id] inside [outer] (a TwinButton's or ProgressButton's own button). */
    fun click(outer: View, id: Int) {
        outer.requireViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    val resultCode: Int get() = shadowOf(sdk).resultCode
    val failure: EFailure? get() = shadowOf(sdk).resultIntent?.getParcelableExtra("SDK_RESULT_CANCELED_FAILURE_KEY", EFailure::class.java)
    val finishedOk: Boolean get() = sdk.isFinishing && resultCode == Activity.RESULT_OK

    override fun close() {
        controller.pause().stop().destroy()
        IxrimexSDKManager.disconnect()
        hostController.pause().stop().destroy()
    }

    companion object {
        const val PHONE = "09121234567"
        const val SIGNER_CODE = "0012345679"
        const val VERIFIER_CODE = "1234567891"
        const val SERVICE_AGREEMENT = "d1a7c0de-0001-4000-8000-000000000001"
        const val LOAN_REQUEST = "d1a7c0de-0002-4000-8000-000000000002"

        /** Runs the main looper until [done] holds (10 s at most), while requests run on their threads. */
        fun idleUntil(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            while (!done()) {
                check(System.currentTimeMillis() < deadline) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
        }
    }
}
