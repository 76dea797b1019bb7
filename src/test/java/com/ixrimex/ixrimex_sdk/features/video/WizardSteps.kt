package com.ixrimex.ixrimex_sdk.features.video

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ixrimex.example.HostRun
import com.ixrimex.example.HostRun.Companion.passTime
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import com.ixrimex.ixrimex_sdk.core.domain.enums.ScreenNavigation
import com.ixrimex.ixrimex_sdk.core.domain.enums.StartDestinationId
import com.ixrimex.ixrimex_sdk.core.util.DeviceUtil
import com.ixrimex.ixrimex_sdk.features.cropper.CropImageActivity
import com.otaliastudios.cameraview.CameraView
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The user's steps on the SDK's screens, as a user does them, shared by the screen tests. */
internal object WizardSteps {

    const val SERIAL_NUMBER = "1A23456789"

    /** What phone input and national card information leave behind: the lookup and the serial. */
    fun enrolled() {
        runBlocking {
            RepositoryModule.userRepository.getIdentificationId(
                HostRun.PHONE, HostRun.NATIONAL_CODE,
                DeviceUtil(RuntimeEnvironment.getApplication()).getDeviceInformationEncoded().orEmpty()
            )
        }
        check(LocalDataModule.userPreferences.getIdentificationId().isNotEmpty()) { "no identification" }
        LocalDataModule.userPreferences.saveSerialNumber(SERIAL_NUMBER)
    }

    /**
     * The enrolment opened on a picture step ([step] first), with the stand-in camera and the way
     * of picking that the user chose earlier (gallery or camera).
     */
    fun HostRun.openOnPictureStep(step: ScreenNavigation, pickFromGallery: Boolean) {
        CameraStandIn.install()
        runBlocking { LocalDataModule.storeUserData.saveUserData(pickFromGallery) }
        openSdk(StartDestinationId.ENROLL, mapOf(step to 1, ScreenNavigation.FURTHER_INFORMATION to 2))
    }

    /** Face video: recognise, read the random text while the stand-in camera records, send. */
    fun HostRun.recordFaceVideo(view: View = screen) {
        clickInside(view.requireViewById<View>(R.id.recognize_face), R.id.button)
        val camera = view.requireViewById<CameraView>(R.id.camera_view)
        CameraStandIn.surfaceReady(camera)
        idleUntil { camera.isOpened }
        clickInside(view.requireViewById<View>(R.id.capture), R.id.button)
        passTime { view.requireViewById<View>(R.id.stop_capture).isShown }
        clickInside(view.requireViewById<View>(R.id.stop_capture), R.id.button)
        passTime { view.requireViewById<View>(R.id.twin_button).isShown }
        click(view.requireViewById<View>(R.id.twin_button), R.id.primary_button)
    }

    /** Signature pad: one stroke across the pad, then confirm. */
    fun HostRun.signAndConfirm(view: View = screen) {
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
        idle()
        click(view.requireViewById<View>(R.id.twin_button), R.id.primary_button)
    }

    /** User information: every field filled validly, the terms accepted. */
    fun HostRun.fillUserInformation(view: View = screen) {
        fun type(id: Int, text: String) {
            view.requireViewById<EditText>(id).setText(text)
            idle()
        }
        fun pickFirst(id: Int) {
            click(view, id)
            val list = dialog.requireViewById<RecyclerView>(R.id.list)
            list.measure(0, 0); list.layout(0, 0, 1000, 1000)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            idle()
        }
        type(R.id.first_name_input, "علی")
        type(R.id.latin_first_name_input, "Ali")
        type(R.id.last_name_input, "رضایی")
        type(R.id.latin_last_name_input, "Rezaei")
        type(R.id.birth_id_input, "1234")
        pickFirst(R.id.province_input)
        pickFirst(R.id.city_input)
        type(R.id.postal_code_input, "1234567890")
        click(view, R.id.terms)
    }

    /** On a camera screen: the stand-in camera opens, the shutter is pressed, the picture goes back. */
    fun HostRun.takePicture(backTo: Int) {
        val preview = find(sdk.window.decorView, CameraView::class.java)!!
        CameraStandIn.surfaceReady(preview)
        idleUntil { preview.isOpened }
        click(screen, R.id.primary_button)
        idleUntil { destination == backTo }
        idle()
    }

    /** Answers the gallery with [image], then confirms the crop screen that opens. */
    fun HostRun.pickFromGallery(image: Uri) {
        val pick = shadowOf(sdk).nextStartedActivityForResult
        shadowOf(sdk).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(image))
        idle()
        val cropRequest = shadowOf(sdk).nextStartedActivityForResult.intent
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropRequest).setup().get()
        idleUntil { crop.requireViewById<View>(R.id.loading).visibility == View.GONE }
        crop.requireViewById<View>(R.id.primary_button).performClick()
        idleUntil { crop.isFinishing }
        shadowOf(sdk).receiveResult(cropRequest, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        idle()
    }

    /** A photo in the gallery: a 600 x 400 JPEG file. */
    fun galleryImage(): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "gallery.jpg")
        file.outputStream().use {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        return Uri.fromFile(file)
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }
}
