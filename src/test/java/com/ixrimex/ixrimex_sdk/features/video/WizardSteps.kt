package com.ixrimex.ixrimex_sdk.features.video

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.data.StandInSession
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import com.ixrimex.ixrimex_sdk.core.util.DeviceUtil
import com.ixrimex.ixrimex_sdk.features.national_card.ScreenHost
import com.otaliastudios.cameraview.CameraView
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Steps of the enrolment's second half as a user does them, shared by the screen tests. */
internal object WizardSteps {

    const val SERIAL_NUMBER = "1A23456789"

    /** What phone input and national card information leave behind: the lookup and the serial. */
    fun enrolled(session: StandInSession) {
        runBlocking {
            RepositoryModule.userRepository.getIdentificationId(
                ScreenHost.PHONE, ScreenHost.NATIONAL_CODE,
                DeviceUtil(RuntimeEnvironment.getApplication()).getDeviceInformationEncoded().orEmpty()
            )
        }
        check(LocalDataModule.userPreferences.getIdentificationId().isNotEmpty()) { "no identification" }
        LocalDataModule.userPreferences.saveSerialNumber(SERIAL_NUMBER)
    }

    /** Lets time pass on the main looper (count-downs) until [done] holds. */
    fun ScreenHost.waitFor(done: () -> Boolean) = passTime(done)

    fun passTime(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(10)
        }
    }

    /** Face video: recognise, read the random text while the stand-in camera records, send. */
    fun ScreenHost.recordFaceVideo() = recordFaceVideo(fragment.requireView())

    /** The same on the video screen's [view], wherever its SDK activity was started from. */
    fun recordFaceVideo(view: View) {
        clickInside(view.requireViewById<View>(R.id.recognize_face), R.id.button)
        val camera = view.requireViewById<CameraView>(R.id.camera_view)
        CameraStandIn.surfaceReady(camera)
        CameraStandIn.idleUntil { camera.isOpened }
        clickInside(view.requireViewById<View>(R.id.capture), R.id.button)
        passTime { view.requireViewById<View>(R.id.stop_capture).isShown }
        clickInside(view.requireViewById<View>(R.id.stop_capture), R.id.button)
        passTime { view.requireViewById<View>(R.id.twin_button).isShown }
        click(view.requireViewById<View>(R.id.twin_button), R.id.primary_button)
    }

    /** Signature pad: one stroke across the pad, then confirm. */
    fun ScreenHost.signAndConfirm() = signAndConfirm(fragment.requireView())

    fun signAndConfirm(view: View) {
        val pad = view.requireViewById<View>(R.id.signature_pad)
        val (w, h) = pad.width.toFloat() to pad.height.toFloat()
        var t = 0L
        fun touch(action: Int, x: Float, y: Float) {
            val event = MotionEvent.obtain(0, t, action, x, y, 0)
            pad.dispatchTouchEvent(event)
            event.recycle()
            t += 20
        }
        touch(MotionEvent.ACTION_DOWN, w * 0.2f, h * 0.5f)
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, w * (0.2f + i * 0.06f), h * (0.5f - (i % 3) * 0.1f))
        touch(MotionEvent.ACTION_UP, w * 0.8f, h * 0.4f)
        shadowOf(Looper.getMainLooper()).idle()
        click(view.requireViewById<View>(R.id.twin_button), R.id.primary_button)
    }

    private fun click(view: View, id: Int) {
        view.requireViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks the view with [id] inside [outer], not [outer] itself (e.g. a ProgressButton's button). */
    private fun clickInside(outer: View, id: Int) {
        (0 until (outer as ViewGroup).childCount).firstNotNullOf { outer.getChildAt(it).findViewById<View>(id) }
            .performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
