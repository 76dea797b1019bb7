package com.ixrimex.example

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.util.IxrimexCrypto
import com.ixrimex.ixrimex_sdk.features.main.IxrimexSdkActivity
import com.ixrimex.stubs.dastine.DastineStandIn
import com.ixrimex.stubs.keystore.AndroidKeyStoreStandIn
import com.google.gson.JsonObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Base64

/**
 * Runs ExampleHostActivity under Robolectric with the inputs given as -D properties
 * (`mvn -B test -Pexample -Djob=... -Dphone=... -DnationalCode=...`, see README). It stands for
 * the device and the world around the host: the device key store (stubs/keystore), and the state
 * the run asks for (the stand-in has issued a certificate, the device holds the SDK's key with its
 * certificate, the signer app is installed or running); it lets the main thread run until the
 * host's jobs have answered, and for a screen flow prints which screen the SDK activity opened
 * (the screens themselves are the user's part). The tests start the host through [start] too.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHostRun {

    private val inputs = listOf(
        "job", "initialize", "phone", "nationalCode", "password", "license", "source", "reason",
        "shouldCheckShahkar", "shouldRevokeCertificate", "isFaceNecessary", "documentId", "participantId",
        "certificationLevel", "location", "dastine", "enrolledWith", "issued", "stored",
    )

    /** The signer app stand-in, when the run has it running. */
    var signerApp: DastineStandIn? = null
        private set

    @Test
    fun run() {
        val controller = start(inputs.mapNotNull { name -> System.getProperty(name)?.let { name to it } }.toMap())
        val host = controller.get()

        val deadline = System.currentTimeMillis() + 30_000
        var started: Intent? = null
        while (!host.finished && started == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(host).nextStartedActivityForResult?.intent ?: shadowOf(host).nextStartedActivity
            Thread.sleep(10)
        }
        when {
            started != null -> showScreen(started)
            !host.finished -> say("no answer within 30 s")
        }
        controller.pause().stop().destroy()
        signerApp?.shutdown()
    }

    /** Sets up the device and the world that [inputs] ask for, then starts the host with them. */
    fun start(inputs: Map<String, String>): ActivityController<ExampleHostActivity> {
        AndroidKeyStoreStandIn.install()
        val application = RuntimeEnvironment.getApplication()
        if (inputs["dastine"] == "installed" || inputs["dastine"] == "running") {
            shadowOf(application.packageManager).installPackage(PackageInfo().apply {
                packageName = DastineStandIn.PACKAGE_NAME
                applicationInfo = ApplicationInfo().apply { packageName = DastineStandIn.PACKAGE_NAME }
            })
            say("the signer app (${DastineStandIn.PACKAGE_NAME}) is installed")
        }
        if (inputs["dastine"] == "running") {
            signerApp = DastineStandIn().start()
            say("the signer app is running; its certificate: ${signerApp!!.certificate.subjectX500Principal}")
        }
        // Seeded as soon as the host has started the stand-in, before any of its callbacks can run.
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is ExampleHostActivity) seed(activity, inputs)
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        val intent = Intent(Intent.ACTION_MAIN)
        inputs.forEach { (name, value) -> intent.putExtra(name, value) }
        return Robolectric.buildActivity(ExampleHostActivity::class.java, intent).setup()
    }

    /** The state outside the host that the run asks for. */
    private fun seed(host: ExampleHostActivity, inputs: Map<String, String>) {
        val backend = host.backend
        // The SDK's stores outlive an activity: the device holds no certificate unless the run says so
        LocalDataModule.certificatePreferences.removeAllValues()
        val nationalCode = inputs["nationalCode"].orEmpty()
        inputs["enrolledWith"]?.let { phone ->
            backend.identifications.enroll(JsonObject().apply {
                addProperty("contact", phone)
                addProperty("nationalCode", nationalCode)
                addProperty("MetaData", Base64.getEncoder().encodeToString("{}".toByteArray()))
            })
            say("the stand-in holds an enrolment of $nationalCode with phone $phone")
        }
        val stored = inputs["stored"] == "true"
        if (inputs["issued"] == "true" || stored) {
            // The SDK's own key pair, made in the device key store as the enrolment makes it
            val crypto = IxrimexCrypto(host)
            val csr = crypto.crypto.generateCSR(crypto.keyPair!!, null, "[Mobile Sign]")
            val certificate = backend.certificateAuthority.issue(nationalCode, Base64.getDecoder().decode(csr)).certificate
            say("the stand-in issued a certificate to $nationalCode for the SDK's key")
            if (stored) {
                LocalDataModule.certificatePreferences.saveCertificate(Base64.getEncoder().encodeToString(certificate.encoded))
                say("the device holds that certificate (an earlier enrolment)")
            }
        }
    }

    private fun showScreen(intent: Intent) {
        say("the host started ${intent.component?.shortClassName}: ${intent.extras?.keySet()?.joinToString { "$it=${intent.extras?.get(it)}" }}")
        if (intent.component?.className != IxrimexSdkActivity::class.java.name) return
        // Created only: the screen is chosen and added, the user's part (its views) does not run.
        val sdkActivity = Robolectric.buildActivity(IxrimexSdkActivity::class.java, intent).create().get()
        shadowOf(Looper.getMainLooper()).idle()
        val navHost = sdkActivity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
        val destination = if (intent.getBooleanExtra(IxrimexSDKManager.SDK_IS_ACTIVITY_TRANSPARENT_KEY, false)) null
            else navHost?.navController?.currentDestination
        if (destination is FragmentNavigator.Destination) {
            say("the SDK activity opened ${destination.displayName} (${destination.className})")
        } else {
            say("the SDK activity opened " + sdkActivity.supportFragmentManager.fragments
                .filter { it !is NavHostFragment }.joinToString { it.javaClass.name })
        }
    }

    private fun say(line: String) = println("[run] $line")
}
