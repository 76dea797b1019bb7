package com.ixrimex.ixrimex_sdk.features.auth.phone_input

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager
import com.ixrimex.ixrimex_sdk.core.configuration.callback.EnrollCallback
import com.ixrimex.ixrimex_sdk.core.configuration.callback.InitializeCallback
import com.ixrimex.ixrimex_sdk.core.domain.enums.SignPDFSource
import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure
import com.ixrimex.ixrimex_sdk.features.main.IxrimexSdkActivity
import com.ixrimex.stubs.server.BackendStandIn
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.Closeable

/**
 * A host initialized against the backend stand-in calls enroll; the SDK activity it starts is
 * run, and its result goes back to the host as the registry would deliver it.
 */
internal class EnrollRun(
    phoneNumber: String = PHONE,
    nationalCode: String = NATIONAL_CODE,
    beforeEnroll: (BackendStandIn) -> Unit = {}
) : Closeable {
    val backend = BackendStandIn.start()
    val host: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    var failure: EFailure? = null
    private val started: Intent
    val sdk: IxrimexSdkActivity

    init {
        var initialized = false
        val onInitialized = object : InitializeCallback {
            override fun onSuccess() { initialized = true }
            override fun onFailure(failure: EFailure) = error("initialize failed: $failure")
        }
        with(backend.settings) {
            if (nationalCode.isEmpty())
                IxrimexSDKManager.initialize(host, backend.baseUrl, LICENSE, username, password, clientId, clientSecret, SignPDFSource.IXRIMEX, onInitialized)
            else
                IxrimexSDKManager.initialize(host, backend.baseUrl, phoneNumber, nationalCode, LICENSE, username, password, clientId, clientSecret, SignPDFSource.IXRIMEX, onInitialized)
        }
        idleUntil { initialized }
        beforeEnroll(backend)
        IxrimexSDKManager.enroll(host, true, false, host.activityResultRegistry, object : EnrollCallback {
            override fun onSuccess(enrollPersonData: String, message: String) = Unit
            override fun onFailure(failure: EFailure) { this@EnrollRun.failure = failure }
        })
        idleUntil { shadowOf(host).peekNextStartedActivityForResult() != null }
        started = shadowOf(host).nextStartedActivityForResult.intent
        sdk = Robolectric.buildActivity(IxrimexSdkActivity::class.java, started).setup().get()
        idle()
    }

    private val navHost get() = sdk.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    val destination: Int? get() = navHost.navController.currentDestination?.id
    val screen: View get() = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()

    /** Hands the finished SDK activity's result to the host. */
    fun returnToHost() {
        check(sdk.isFinishing)
        shadowOf(host).receiveResult(started, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
        idle()
    }

    /** Clicks the ProgressButton's own button, which carries its click listener. */
    fun clickProgressButton(progressButton: View) {
        (progressButton as ViewGroup).getChildAt(0).findViewById<View>(R.id.button)!!.performClick()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }

    override fun close() = backend.close()

    companion object {
        const val PHONE = "09121234567"
        const val NATIONAL_CODE = "0012345679"
        const val LICENSE = "stand-in-license"
    }
}
