package com.ixrimex.ixrimex_sdk.features

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixrimex.example.ExampleHostActivity
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.PersianDatePicker
import com.ixrimex.ixrimex_sdk.features.main.IxrimexSdkActivity
import com.ixrimex.ixrimex_sdk.features.video.CameraStandIn
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps
import com.ixrimex.ixrimex_sdk.features.video.WizardSteps.passTime
import com.ixrimex.stubs.keystore.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    shadows = [CameraStandIn.SurfacePreviewCameraView::class, CameraStandIn.RecordingMediaRecorder::class],
    instrumentedPackages = [CameraStandIn.INSTRUMENTED_PACKAGE]
)
class EnrollWizardTest {

    /** What the example host prints of the callbacks it receives. */
    private val hostLines = mutableListOf<String>()
    private val stdout = System.out

    @After
    fun restore() = System.setOut(stdout)

    @Test
    fun enrollFromTheExampleHostThroughEveryScreenIssuesTheCertificate() {
        System.setOut(object : PrintStream(stdout, true) {
            override fun println(x: String?) { x?.let { hostLines += it }; super.println(x) }
            override fun println(x: Any?) = println(x?.toString())
        })
        AndroidKeyStoreStandIn.install()
        CameraStandIn.install()
        val hostController = Robolectric.buildActivity(ExampleHostActivity::class.java,
            Intent(Intent.ACTION_MAIN).putExtra("job", "initialize,enroll,checkUserCertificate")
                .putExtra("phone", PHONE).putExtra("nationalCode", NATIONAL_CODE))
        val host = hostController.setup().get()
        passTime { shadowOf(host).peekNextStartedActivityForResult() != null }
        val started = shadowOf(host).nextStartedActivityForResult.intent
        val sdkController = Robolectric.buildActivity(IxrimexSdkActivity::class.java, started)
        val sdk = sdkController.setup().get()
        val navHost = sdk.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        fun at(destination: Int): View {
            passTime { navHost.navController.currentDestination?.id == destination }
            idle()
            return navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        }
        /** Clicks a ProgressButton's own button. */
        fun View.press(id: Int) {
            (requireViewById<View>(id) as ViewGroup).getChildAt(0).findViewById<View>(R.id.button)!!.performClick()
            idle()
        }
        fun View.type(id: Int, text: String) = requireViewById<EditText>(id).setText(text)
        fun View.pickFirst(id: Int) {
            requireViewById<View>(id).performClick()
            idle()
            val list = ShadowDialog.getLatestDialog().window!!.decorView.requireViewById<RecyclerView>(R.id.list)
            list.measure(0, 0); list.layout(0, 0, 1000, 1000)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            idle()
        }

        at(R.id.phoneInputFragment).press(R.id.button)

        with(at(R.id.nationalCardInformationFragment)) {
            type(R.id.tracking_code_input, WizardSteps.SERIAL_NUMBER)
            requireViewById<View>(R.id.birthdate_input).performClick()
            val sheet = ShadowDialog.getLatestDialog()
            sheet.findViewById<PersianDatePicker>(R.id.datePicker)!!.setDisplayPersianDate(1370, 1, 15)
            sheet.findViewById<TextView>(R.id.primary_button)!!.performClick()
            press(R.id.button)
        }

        WizardSteps.recordFaceVideo(at(R.id.videoFragment))
        WizardSteps.signAndConfirm(at(R.id.signaturePadFragment))

        with(at(R.id.userInformationFragment)) {
            type(R.id.first_name_input, "علی")
            type(R.id.latin_first_name_input, "Ali")
            type(R.id.last_name_input, "رضایی")
            type(R.id.latin_last_name_input, "Rezaei")
            type(R.id.birth_id_input, "1234")
            pickFirst(R.id.province_input)
            pickFirst(R.id.city_input)
            type(R.id.postal_code_input, "1234567890")
            requireViewById<View>(R.id.terms).performClick()
            press(R.id.submit)
        }
        passTime { sdk.isFinishing }
        shadowOf(host).receiveResult(started, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
        passTime { host.finished }

        val identification = host.backend.identifications.byNationalCode(NATIONAL_CODE)!!
        assertTrue(hostLines.toString(), hostLines.any {
            it.startsWith("[host] EnrollCallback.onSuccess(enrollPersonData=${identification.id},")
        })
        assertNotNull(identification.video)
        assertNotNull(identification.signatureImage)
        assertTrue(host.backend.certificateAuthority.certificatesOf(NATIONAL_CODE).isNotEmpty())
        assertTrue(hostLines.contains("[host] CheckUserCertificateCallback.onCheckCertificate(status=1)"))
        sdkController.pause().stop().destroy()
        hostController.pause().stop().destroy()
    }

    private companion object {
        const val PHONE = "09121234567"
        const val NATIONAL_CODE = "0012345679"
    }
}
