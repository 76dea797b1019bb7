/*
 * Robolectric tests of IxrimexSDKManager's public calls against a BackendStandIn started fresh for
 * each test, with a plain FragmentActivity as host. Each callback writes into outcome, and the
 * helpers reset outcome, then poll the main looper until it is set or an activity launch is seen.
 * Where the SDK starts its own activity, the test takes the intent from the host's shadow, runs
 * that activity itself and hands the result back. tearDown disconnects the SDK before closing the
 * backend.
 */
package com.ixrimex.ixrimex_sdk.core.configuration

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import com.ixrimex.example.HostRun
import com.ixrimex.ixrimex_sdk.core.configuration.callback.CheckUserCertificateCallback
import com.ixrimex.ixrimex_sdk.core.configuration.callback.EnrollCallback
import com.ixrimex.ixrimex_sdk.core.configuration.callback.GetCertificateCallback
import com.ixrimex.ixrimex_sdk.core.configuration.callback.InitializeCallback
import com.ixrimex.ixrimex_sdk.core.configuration.callback.RevokeCertificateCallback
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.domain.enums.SignPDFSource
import com.ixrimex.ixrimex_sdk.core.domain.enums.StartDestinationId
import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure
import com.ixrimex.ixrimex_sdk.core.domain.model.EnrollModel
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.configuration.callback.SignPDFCallback
import com.ixrimex.ixrimex_sdk.features.dastine.install.InstallDastineDialog
import com.ixrimex.ixrimex_sdk.features.main.IxrimexSdkActivity
import com.ixrimex.ixrimex_sdk.features.main.MainViewModel
import com.ixrimex.stubs.server.BackendStandIn
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.security.KeyPairGenerator

@RunWith(RobolectricTestRunner::class)
class IxrimexSDKManagerTest {

    private lateinit var backend: BackendStandIn
    private lateinit var activity: FragmentActivity

    /** What a callback reported: "success", "status N" or the failure code. */
    private var outcome: Any? = null

    @Before
    fun setUp() {
        backend = BackendStandIn.start()
        // The plain FragmentActivity supplies the context and the activityResultRegistry that the
        // SDK calls take.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        outcome = null
        // The SDK's stores live as long as the process; each test starts with no local certificate.
        IxrimexSDKManager.isDastineInstalled(activity)
        LocalDataModule.certificatePreferences.removeAllValues()
    }

    @After
    fun tearDown() {
        // Disconnect drops pending launcher results, as disconnectDropsTheLaunchersResult shows,
        // before the backend is closed.
        IxrimexSDKManager.disconnect()
        backend.close()
    }

    @Test
    fun initializeWithGoodSettingsSucceeds() {
        initialize(PHONE, NATIONAL_CODE)
        assertEquals("success", outcome)
    }

    @Test
    fun initializeWithAnEmptyFieldFailsWith905WithoutARequest() {
        initialize(PHONE, NATIONAL_CODE, clientSecret = "")
        // The result is 905 with no request recorded: the empty client secret is refused before
        // any network call.
        assertEquals(905, outcome)
        assertTrue(backend.receivedRequests.isEmpty())
    }

    @Test
    fun initializeWithAWrongPasswordFailsWith903() {
        initialize(PHONE, NATIONAL_CODE, password = "wrong")
        assertEquals(903, outcome)
    }

    @Test
    fun checkUserCertificateReportsTheServerAndTheLocalCertificate() {
        initialize(PHONE, NATIONAL_CODE)
        // Worked sequence: with no certificate anywhere the status is 3, a certificate issued on
        // the server gives 2, and also storing one locally gives 1.
        assertEquals("status 3", checkUserCertificate(PHONE, NATIONAL_CODE))
        issueOnServer(NATIONAL_CODE)
        assertEquals("status 2", checkUserCertificate(PHONE, NATIONAL_CODE))
        LocalDataModule.certificatePreferences.saveCertificate("MIIB")
        assertEquals("status 1", checkUserCertificate(PHONE, NATIONAL_CODE))
    }

    @Test
    fun checkUserCertificateRefusesEmptyInputs() {
        initialize(PHONE, NATIONAL_CODE)
        // An empty phone gives 902 and an empty national code gives 901, both after a successful
        // initialize.
        assertEquals(902, checkUserCertificate("", NATIONAL_CODE))
        assertEquals(901, checkUserCertificate(PHONE, ""))
    }

    @Test
    fun checkUserCertificateBeforeInitializeFailsWith905() {
        // A new process: nothing initialized.
        InitializationSDKManager::class.java.getDeclaredField("appContext")
            .apply { isAccessible = true }.set(null, null)
        // The private static appContext was cleared by reflection, and this test never calls
        // initialize, so the check fails with 905.
        assertEquals(905, checkUserCertificate(PHONE, NATIONAL_CODE))
    }

    @Test
    fun revokedCertificateIsNoLongerOnTheServer() {
        initialize(PHONE, NATIONAL_CODE)
        issueOnServer(NATIONAL_CODE)
        // initialize left "success" in outcome; without this reset, await would return before the
        // revoke callback runs.
        outcome = null
        IxrimexSDKManager.revokeCertificate(activity, PHONE, NATIONAL_CODE, 1, object : RevokeCertificateCallback {
            override fun onSuccess(successMessage: String) { outcome = successMessage }
            override fun onFailure(failure: EFailure) { outcome = failure.code }
        })
        await()
        assertEquals("Certificate revoked successfully", outcome)
        // After revoking, the check falls back to status 3, since nothing was stored locally.
        assertEquals("status 3", checkUserCertificate(PHONE, NATIONAL_CODE))
    }

    @Test
    fun enrollOfAKnownNationalCodeWithAnotherPhoneFailsWith101() {
        initialize(PHONE, NATIONAL_CODE)
        enroll()
        initialize("09120000001", NATIONAL_CODE)
        // After re-initializing with a different phone for the same national code, enroll fails
        // with 101 instead of launching.
        assertEquals(101, enroll())
    }

    @Test
    fun enrollWhenACertificateExistsFailsWith103Or102() {
        initialize(PHONE, NATIONAL_CODE)
        issueOnServer(NATIONAL_CODE)
        // A server certificate alone gives 103; once a local one is stored as well, the code
        // becomes 102.
        assertEquals(103, enroll())
        LocalDataModule.certificatePreferences.saveCertificate("MIIB")
        assertEquals(102, enroll())
    }

    @Test
    fun enrollLaunchesTheSdkActivityWithTheLookupsModel() {
        initialize(PHONE, NATIONAL_CODE)
        enroll()
        // enroll() already waited for this launch, so the queue holds it and this call takes it
        // off.
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(IxrimexSdkActivity::class.java.name, intent.component?.className)
        // The SDK activity is told to open on the ENROLL destination.
        assertEquals(StartDestinationId.ENROLL, intent.getSerializableExtra(IxrimexSDKManager.SDK_START_DESTINATION_ID_KEY))
        val model = intent.getBundleExtra(IxrimexSDKManager.SDK_ENROLL_BUNDLE_KEY)
            ?.getParcelable<EnrollModel>(IxrimexSDKManager.SDK_ENROLL_MODEL_KEY)
        assertEquals(NATIONAL_CODE, model?.nationalCode)
        assertEquals(backend.identifications.byNationalCode(NATIONAL_CODE)?.id, model?.id)
    }

    @Test
    fun getCertificateFromIxrimexReturnsTheStoredCertificate() {
        initialize(PHONE, NATIONAL_CODE)
        LocalDataModule.certificatePreferences.saveCertificate("MIIB")
        var received: Triple<String?, String?, Boolean?>? = null
        // No await follows: with a stored certificate the callback runs before getCertificate
        // returns, as the assert right after shows.
        IxrimexSDKManager.getCertificate(activity, activity.activityResultRegistry, object : GetCertificateCallback {
            override fun onGetCertificate(certificate: String?, errorMessage: String?, isDastineInstalled: Boolean?) {
                received = Triple(certificate, errorMessage, isDastineInstalled)
            }
            override fun onFailure(failure: EFailure) { outcome = failure.code }
        })
        // The certificate comes back as stored, and the error message and the installed flag are
        // both null.
        assertEquals(Triple("MIIB", null, null), received)
    }

    @Test
    fun showPdfLaunchesTheSdkActivityOnThePdfViewer() {
        IxrimexSDKManager.showPdf(activity, "doc-1")
        // The intent is read from nextStartedActivity, so showPdf does not start the activity for
        // a result; no initialize is needed here.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(StartDestinationId.PDF_VIEWER, intent.getSerializableExtra(IxrimexSDKManager.SDK_START_DESTINATION_ID_KEY))
        assertEquals("doc-1", intent.getBundleExtra(IxrimexSDKManager.SDK_SHOW_PDF_BUNDLE_KEY)
            ?.getString(IxrimexSDKManager.SDK_SHOW_PDF_DOCUMENT_ID_KEY))
    }

    @Test
    fun signPdfWithoutTheSignerAppShowsTheInstallDialogWhoseCloseGives412() {
        // The DASTINE source makes signPDF rely on the signer app, which the shadow package
        // manager does not hold.
        initialize(PHONE, NATIONAL_CODE, source = SignPDFSource.DASTINE)
        IxrimexSDKManager.signPDF(activity, false, "doc", "participant", 1, "reason", "location",
            activity.activityResultRegistry, object : SignPDFCallback {
                override fun onSuccess(message: String) { outcome = message }
                override fun onFailure(failure: EFailure) { outcome = failure.code }
                override fun onLoading(isLoading: Boolean) {}
            })
        // Robolectric only records the start, so the test builds the SDK activity from that intent
        // itself.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val sdk = Robolectric.buildActivity(IxrimexSdkActivity::class.java, request).setup().get()
        // Lets the SDK activity show the install dialog before the test looks it up.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = sdk.supportFragmentManager.fragments.filterIsInstance<InstallDastineDialog>().single()
        dialog.requireView().findViewById<View>(R.id.stroke_button)!!.performClick()
        assertTrue(sdk.isFinishing)
        // The finished activity's code and data go to the host's registry, which turns them into
        // 412 on the callback with no further looper work.
        shadowOf(activity).receiveResult(request, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
        assertEquals(412, outcome)
    }

    @Test
    fun theSdkActivityReportsTheKeyboardAfterRepeatedResumes() {
        // The SDK activity is opened in transparent mode.
        val controller = Robolectric.buildActivity(IxrimexSdkActivity::class.java, Intent()
            .putExtra(IxrimexSDKManager.SDK_IS_ACTIVITY_TRANSPARENT_KEY, true)).setup()
        // Two pause/resume cycles run before the insets arrive, so keyboard reporting must survive
        // repeated resumes.
        controller.pause().resume().pause().resume()
        // Insets in which the IME is visible.
        val insets = WindowInsetsCompat.Builder().setVisible(WindowInsetsCompat.Type.ime(), true).build()
        ViewCompat.dispatchApplyWindowInsets(controller.get().window.decorView, insets)
        // Read from the activity's ViewModelStore, the MainViewModel flag is true after the
        // dispatch.
        assertTrue(ViewModelProvider(controller.get())[MainViewModel::class.java].isKeyboardOpen.value)
    }

    @Test
    fun isDastineInstalledFollowsThePackageManager() {
        // Robolectric's package manager starts without the signer app's package.
        assertFalse(IxrimexSDKManager.isDastineInstalled(activity))
        // Registering a package under that name is enough for the check to turn true.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = "ir.tejaratsign.special.dastine"
            applicationInfo = ApplicationInfo().apply { packageName = "ir.tejaratsign.special.dastine" }
        })
        assertTrue(IxrimexSDKManager.isDastineInstalled(activity))
    }

    @Test
    fun disconnectDropsTheLaunchersResult() {
        initialize(PHONE, NATIONAL_CODE)
        val launched = mutableListOf<Int>()
        // This registry's onLaunch only records the request code, so nothing actually starts and
        // the result is dispatched by hand.
        val registry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                launched += requestCode
            }
        }
        outcome = null
        IxrimexSDKManager.enroll(activity, false, false, registry, enrollCallback())
        // The launch can come after network work, so the looper is polled until the request code
        // is recorded.
        await { launched.isNotEmpty() }
        IxrimexSDKManager.disconnect()
        // Without disconnect this result would reach enrollCallback as 104.
        registry.dispatchResult(launched.single(), Activity.RESULT_CANCELED, Intent())
        // outcome was reset before enroll, so null means no callback ran at all.
        assertNull(outcome)
    }

    private fun initialize(phone: String, nationalCode: String, password: String = backend.settings.password,
                           clientSecret: String = backend.settings.clientSecret, source: SignPDFSource = SignPDFSource.IXRIMEX) {
        // The reset makes await wait for this call's own callback.
        outcome = null
        with(backend.settings) {
            IxrimexSDKManager.initialize(activity, backend.baseUrl, phone, nationalCode, "test-license", username, password,
                clientId, clientSecret, source, object : InitializeCallback {
                    override fun onSuccess() { outcome = "success" }
                    override fun onFailure(failure: EFailure) { outcome = failure.code }
                })
        }
        await()
    }

    /**
     * Returns whatever the callback wrote: "status N" or a failure code.
     */
    private fun checkUserCertificate(phone: String, nationalCode: String): Any? {
        outcome = null
        IxrimexSDKManager.checkUserCertificate(activity, phone, nationalCode, object : CheckUserCertificateCallback {
            override fun onCheckCertificate(status: Int) { outcome = "status $status" }
            override fun onFailure(failure: EFailure) { outcome = failure.code }
        })
        await()
        return outcome
    }

    /** The failure code, or null when the SDK activity was launched. */
    private fun enroll(): Any? {
        outcome = null
        // Drains any earlier started-for-result intent, so the peek below sees only a launch made
        // by this call.
        shadowOf(activity).nextStartedActivityForResult
        IxrimexSDKManager.enroll(activity, true, false, activity.activityResultRegistry, enrollCallback())
        // Stops on a failure code or on a launch; a launch leaves outcome null.
        await { outcome != null || shadowOf(activity).peekNextStartedActivityForResult() != null }
        return outcome
    }

    private fun enrollCallback() = object : EnrollCallback {
        // Only failure codes are asserted anywhere; success is just recorded as a marker.
        override fun onSuccess(enrollPersonData: String, message: String) { outcome = "success" }
        override fun onFailure(failure: EFailure) { outcome = failure.code }
    }

    /** The stand-in's CA issues a certificate to the national code, as after an enrolment. */
    private fun issueOnServer(nationalCode: String) {
        // A fresh 2048-bit RSA key pair is made on each call.
        val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        // PKCS#10 request whose subject CN is the national code, self-signed with SHA256withRSA.
        val csr = JcaPKCS10CertificationRequestBuilder(X500Name("CN=$nationalCode"), keyPair.public)
            .build(JcaContentSignerBuilder("SHA256withRSA").build(keyPair.private))
        backend.certificateAuthority.issue(nationalCode, csr.encoded)
    }

    /**
     * Polls through HostRun.idleUntil, which fails with "timed out" after 10 seconds.
     */
    private fun await(done: () -> Boolean = { outcome != null }) = HostRun.idleUntil(done)

    private companion object {
        // Same values as HostRun.PHONE and HostRun.NATIONAL_CODE.
        const val PHONE = "09121234567"
        const val NATIONAL_CODE = "0012345679"
    }
}
