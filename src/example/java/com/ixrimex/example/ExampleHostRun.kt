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
import com.ixrimex.ixrimex_sdk.features.main.IxrimexSdkActivity
import com.ixrimex.stubs.server.BackendStandIn
import com.google.gson.JsonObject
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.KeyPairGenerator
import java.util.Base64

/**
 * Runs ExampleHostActivity under Robolectric with the inputs given as -D properties
 * (`mvn -B test -Pexample -Djob=... -Dphone=... -DnationalCode=...`, see README). It stands for
 * the device and the world around the host: it sets the state the run asks for (the stand-in has
 * issued a certificate, the device holds one, the signer app is installed), lets the main thread
 * run until the host's jobs have answered, and for a screen flow prints which screen the SDK
 * activity opened (the screens themselves are the user's part).
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHostRun {

    private val inputs = listOf(
        "job", "initialize", "phone", "nationalCode", "password", "license", "source", "reason",
        "shouldCheckShahkar", "shouldRevokeCertificate", "isFaceNecessary", "documentId", "participantId",
        "certificationLevel", "location",
    )

    @Test
    fun run() {
        val intent = Intent(Intent.ACTION_MAIN)
        inputs.forEach { name -> System.getProperty(name)?.let { intent.putExtra(name, it) } }
        if (System.getProperty("dastine") == "installed") {
            shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
                packageName = DASTINE_PACKAGE
                applicationInfo = ApplicationInfo().apply { packageName = DASTINE_PACKAGE }
            })
            say("the signer app ($DASTINE_PACKAGE) is installed")
        }
        // Seeded as soon as the host has started the stand-in, before any of its callbacks can run.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is ExampleHostActivity) seed(activity.backend)
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        val controller = Robolectric.buildActivity(ExampleHostActivity::class.java, intent).setup()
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
    }

    /** The state outside the host that the run asks for. */
    private fun seed(backend: BackendStandIn) {
        val nationalCode = System.getProperty("nationalCode").orEmpty()
        System.getProperty("enrolledWith")?.let { phone ->
            backend.identifications.enroll(JsonObject().apply {
                addProperty("contact", phone)
                addProperty("nationalCode", nationalCode)
                addProperty("MetaData", Base64.getEncoder().encodeToString("{}".toByteArray()))
            })
            say("the stand-in holds an enrolment of $nationalCode with phone $phone")
        }
        val stored = System.getProperty("stored") == "true"
        if (System.getProperty("issued") == "true" || stored) {
            val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
            val csr = JcaPKCS10CertificationRequestBuilder(X500Name("CN=$nationalCode"), keyPair.public)
                .build(JcaContentSignerBuilder("SHA256withRSA").build(keyPair.private))
            val certificate = backend.certificateAuthority.issue(nationalCode, csr.encoded).certificate
            say("the stand-in issued a certificate to $nationalCode")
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

    private companion object {
        const val DASTINE_PACKAGE = "ir.tejaratsign.special.dastine"
    }
}
