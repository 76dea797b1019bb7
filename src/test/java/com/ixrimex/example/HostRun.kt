package com.ixrimex.example

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager
import com.ixrimex.ixrimex_sdk.core.domain.enums.ScreenNavigation
import com.ixrimex.ixrimex_sdk.core.domain.enums.StartDestinationId
import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure
import com.ixrimex.ixrimex_sdk.features.main.IxrimexSdkActivity
import com.ixrimex.stubs.server.BackendStandIn
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.Closeable
import java.time.Duration

/**
 * The example host as the tests run it: ExampleHostRun sets up the device and the world the
 * [inputs] ask for and starts ExampleHostActivity, which starts the backend stand-in, initializes
 * the SDK and calls the jobs named. [openSdk] then runs the SDK activity the host started, or one
 * opened on a start destination as the SDK opens its inner steps; its result goes back to the host
 * through [returnToHost]. The user's steps on the screens are in WizardSteps.
 */
internal class HostRun(vararg inputs: Pair<String, String>) : Closeable {
    private val world = ExampleHostRun()
    private val hostController = world.start(mapOf("phone" to PHONE, "nationalCode" to NATIONAL_CODE) + inputs)
    val host: ExampleHostActivity = hostController.get()
    val backend: BackendStandIn get() = host.backend
    val signerApp get() = world.signerApp!!
    private var sdkController: ActivityController<IxrimexSdkActivity>? = null
    private var started: Intent? = null
    val sdk: IxrimexSdkActivity get() = sdkController!!.get()

    init {
        awaitHost()
    }

    /** Runs the main looper until the host's jobs have answered or it started an activity. */
    fun awaitHost() = idleUntil { host.finished || startedActivity() != null }

    /** The host's last printed line once its jobs have answered. */
    fun call(job: String): String {
        host.call(job)
        awaitHost()
        return host.lines.last()
    }

    private fun startedActivity(): Intent? =
        shadowOf(host).peekNextStartedActivityForResult()?.intent ?: shadowOf(host).peekNextStartedActivity()

    /**
     * Runs the SDK activity: the one the host started, or, with [start], one opened there directly
     * with the [priorities] and [extras] given.
     */
    fun openSdk(
        start: StartDestinationId? = null,
        priorities: Map<ScreenNavigation, Int>? = null,
        extras: Bundle? = null
    ): IxrimexSdkActivity {
        val intent = if (start == null) {
            awaitHost()
            // Taken off both lists: one started for a result is on both
            val forResult = shadowOf(host).nextStartedActivityForResult?.intent
            (shadowOf(host).nextStartedActivity ?: forResult).also { started = forResult ?: it }
        } else Intent(RuntimeEnvironment.getApplication(), IxrimexSdkActivity::class.java)
            .putExtra(IxrimexSDKManager.SDK_START_DESTINATION_ID_KEY, start).putExtras(extras ?: Bundle())
        sdkController = Robolectric.buildActivity(IxrimexSdkActivity::class.java, intent).also { controller ->
            priorities?.let { controller.get().navigationPriorities = it }
            controller.setup()
        }
        idle()
        return sdk
    }

    /** Recreates the SDK activity from its saved state, as a rotation does. */
    fun recreateSdk() {
        sdkController!!.recreate()
        idle()
    }

    /** Hands the finished SDK activity's result to the host and waits for its answer. */
    fun returnToHost(): String {
        check(sdk.isFinishing)
        shadowOf(host).receiveResult(started, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
        awaitHost()
        return host.lines.last()
    }

    /** The SDK activity opened as a modal dialog: presses its close (stroke) button; the host gets the result. */
    fun closeSdkDialog(): DialogFragment {
        openSdk()
        val dialog = sdk.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        click(dialog.requireView(), R.id.stroke_button)
        returnToHost()
        return dialog
    }

    private val navHost get() = sdk.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    val navController: NavController get() = navHost.navController
    val destination: Int? get() = navController.currentDestination?.id
    val fragment: Fragment get() = navHost.childFragmentManager.primaryNavigationFragment!!
    val screen: View get() = fragment.requireView()

    /** The latest dialog's window, for the bottom sheets. */
    val dialog: View get() = ShadowDialog.getLatestDialog().window!!.decorView

    /** The dialog destination the graph shows. */
    val dialogFragment: DialogFragment get() = navHost.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()

    val resultCode: Int get() = shadowOf(sdk).resultCode
    val failure: EFailure? get() = shadowOf(sdk).resultIntent?.getParcelableExtra("SDK_RESULT_CANCELED_FAILURE_KEY", EFailure::class.java)
    val finishedOk: Boolean get() = sdk.isFinishing && resultCode == Activity.RESULT_OK

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleUntil(done: () -> Boolean) = Companion.idleUntil(done)

    /** Whether a text view in the window shows [text], as a message the user reads. */
    fun shows(text: String, view: View = sdk.window.decorView): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(text, view.getChildAt(it)) }
        else -> false
    }

    fun click(view: View, id: Int) {
        view.requireViewById<View>(id).performClick()
        idle()
    }

    /** Clicks the view with [id] inside [outer], not [outer] itself (e.g. a ProgressButton's button). */
    fun clickInside(outer: View, id: Int) {
        (0 until (outer as ViewGroup).childCount).firstNotNullOf { outer.getChildAt(it).findViewById<View>(id) }
            .performClick()
        idle()
    }

    override fun close() {
        sdkController?.pause()?.stop()?.destroy()
        IxrimexSDKManager.disconnect()
        world.signerApp?.shutdown()
        hostController.pause().stop().destroy()
    }

    companion object {
        const val PHONE = "09121234567"
        const val NATIONAL_CODE = "0012345679"
        const val DOCUMENT_ID = "d1a7c0de-0001-4000-8000-000000000001"
        const val PARTICIPANT_ID = "p-0001-signer"

        /** Runs the main looper until [done] holds, while network and disk work run on their threads. */
        fun idleUntil(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
        }

        /** Lets time pass on the main looper (count-downs) until [done] holds. */
        fun passTime(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                Thread.sleep(10)
            }
        }
    }
}
