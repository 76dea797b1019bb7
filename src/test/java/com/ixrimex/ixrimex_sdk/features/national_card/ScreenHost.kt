package com.ixrimex.ixrimex_sdk.features.national_card

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.data.StandInSession
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.domain.enums.ScreenNavigation
import com.ixrimex.ixrimex_sdk.core.domain.enums.StartDestinationId
import com.ixrimex.ixrimex_sdk.features.cropper.CropImageActivity
import com.ixrimex.ixrimex_sdk.features.main.IxrimexSdkActivity
import com.ixrimex.ixrimex_sdk.features.video.CameraStandIn
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.Closeable
import java.io.File

/**
 * The SDK activity on the backend stand-in, opened as the SDK opens it: on a start destination,
 * with the screen priorities the host gave.
 */
internal class ScreenHost(
    start: StartDestinationId,
    priorities: Map<ScreenNavigation, Int>? = null,
    extras: Bundle? = null,
    beforeLaunch: (StandInSession) -> Unit = {}
) : Closeable {
    val session = StandInSession().also {
        it.token()
        LocalDataModule.userPreferences.savePhoneNumber(PHONE)
        LocalDataModule.userPreferences.saveNationalCode(NATIONAL_CODE)
        beforeLaunch(it)
    }

    private val controller = Robolectric.buildActivity(
        IxrimexSdkActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), IxrimexSdkActivity::class.java)
            .putExtra("SDK_START_DESTINATION_ID_KEY", start)
            .putExtras(extras ?: Bundle())
    )
    val activity: IxrimexSdkActivity = controller.get()

    init {
        priorities?.let { activity.navigationPriorities = it }
        controller.setup()
        idle()
    }

    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    val navController: NavController get() = navHost.navController
    val destination: Int? get() = navController.currentDestination?.id
    val fragment: Fragment get() = navHost.childFragmentManager.primaryNavigationFragment!!

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds, while network and disk work run on their threads. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }

    /** Whether a text view in the window shows [text], as a message the user reads. */
    fun shows(text: String, view: View = activity.window.decorView): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(text, view.getChildAt(it)) }
        else -> false
    }

    fun click(view: View, id: Int) {
        view.requireViewById<View>(id).performClick()
        idle()
    }

    /** The latest dialog's window, for the bottom sheets. */
    val dialog: View get() = ShadowDialog.getLatestDialog().window!!.decorView

    /** Clicks the view with [id] inside [outer], not [outer] itself (e.g. a ProgressButton's button). */
    fun clickInside(outer: View, id: Int) {
        (0 until (outer as ViewGroup).childCount).firstNotNullOf { outer.getChildAt(it).findViewById<View>(id) }
            .performClick()
        idle()
    }

    /** On a camera screen: the stand-in camera opens, the shutter is pressed, the picture goes back. */
    fun takePicture(backTo: Int) {
        val preview = find(activity.window.decorView, com.otaliastudios.cameraview.CameraView::class.java)!!
        CameraStandIn.surfaceReady(preview)
        CameraStandIn.idleUntil { preview.isOpened }
        click(fragment.requireView(), R.id.primary_button)
        CameraStandIn.idleUntil { destination == backTo }
        idle()
    }

    /** Answers the gallery with [image], then confirms the crop screen that opens. */
    fun pickFromGallery(image: Uri) {
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(image))
        idle()
        val cropRequest = shadowOf(activity).nextStartedActivityForResult.intent
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropRequest).setup().get()
        idleUntil { crop.requireViewById<View>(R.id.loading).visibility == View.GONE }
        crop.requireViewById<View>(R.id.primary_button).performClick()
        idleUntil { crop.isFinishing }
        shadowOf(activity).receiveResult(cropRequest, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        idle()
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    override fun close() {
        controller.pause().stop().destroy()
        session.close()
    }

    companion object {
        const val PHONE = "09121234567"
        const val NATIONAL_CODE = "0012345679"

        /** A photo in the gallery: a 600 x 400 JPEG file. */
        fun galleryImage(): Uri {
            val file = File(RuntimeEnvironment.getApplication().cacheDir, "gallery.jpg")
            file.outputStream().use {
                Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) }
                    .compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
            return Uri.fromFile(file)
        }
    }
}
