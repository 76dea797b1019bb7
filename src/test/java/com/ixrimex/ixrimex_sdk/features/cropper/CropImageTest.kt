/*
 * Tests the image cropper on its own, hosted by a plain FragmentActivity instead of the SDK flow.
 * A 400 x 200 PNG, red on the left and blue on the right, is written to the cache. CropImage's
 * builder then starts the crop activity for a result through the host's registry. The test builds
 * that activity from the captured intent, presses a button and feeds the crop activity's result
 * back to the host, which fires the CropperCallback. Finally the output file is decoded to check
 * its size and colours.
 */
package com.ixrimex.ixrimex_sdk.features.cropper

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixrimex.example.HostRun.Companion.idleUntil
import com.ixrimex.ixrimex_sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropImageTest {

    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Set only by onSuccess, so it stays null after a cancel.
     */
    private var croppedUri: Uri? = null
    private var canceled = false
    private lateinit var cropIntent: Intent

    /** A 400 x 200 image: red on the left half, blue on the right. */
    private fun source(): Uri {
        val bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.RED)
            // Clipping to the right half means the second fill paints blue only from x 200 to 400.
            clipRect(200, 0, 400, 200)
            drawColor(Color.BLUE)
        }
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "source.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Starts the crop the way the capture screens do and opens the crop screen it launched. */
    private fun openCropScreen(): CropImageActivity {
        CropImage.activity(source())
            .setOutputCompressQuality(100)
            .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
            .setAllowRotation(true)
            .setGuidelines(CropImageView.Guidelines.ON_TOUCH)
            .start(host, host.activityResultRegistry, object : CropperCallback {
                override fun onSuccess(uri: Uri?) {
                    croppedUri = uri
                }

                override fun onCanceled() {
                    canceled = true
                }
            })
        // The intent is kept because receiveResult must be given the same intent the host started.
        cropIntent = shadowOf(host).nextStartedActivityForResult.intent
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropIntent).setup().get()
        // Waits until the loading view is gone, so the crop window exists before any touch or
        // click.
        idleUntil { crop.requireViewById<View>(R.id.loading).visibility == View.GONE }
        return crop
    }

    private fun finish(crop: CropImageActivity, button: Int) {
        crop.requireViewById<View>(button).performClick()
        idleUntil { crop.isFinishing }
        val result = shadowOf(crop)
        // Passes the crop screen's result code and data to the host, which calls the callback
        // registered in openCropScreen.
        shadowOf(host).receiveResult(cropIntent, result.resultCode, result.resultIntent)
    }

    @Test
    fun confirmReturnsTheImageCutToTheWindowAsAFile() {
        finish(openCropScreen(), R.id.primary_button)

        // A tenth of 400 is 40 and a tenth of 200 is 20, so the window is 320 x 160. Output pixel
        // (10, 80) comes from source column 50, which is red, and (310, 80) from column 350, which
        // is blue.
        val cropped = BitmapFactory.decodeFile(croppedUri!!.path)
        // the first window covers the image inset by a tenth on each side
        assertEquals(320, cropped.width)
        assertEquals(160, cropped.height)
        assertEquals(Color.RED, cropped.getPixel(10, 80))
        assertEquals(Color.BLUE, cropped.getPixel(310, 80))
    }

    @Test
    fun aQuarterTurnTurnsTheCut() {
        val crop = openCropScreen()
        crop.requireViewById<View>(R.id.rotate_icon).performClick()
        finish(crop, R.id.primary_button)

        val cropped = BitmapFactory.decodeFile(croppedUri!!.path)
        // A quarter turn swaps the sides, so 320 x 160 becomes 160 x 320.
        assertEquals(160, cropped.width)
        assertEquals(320, cropped.height)
        // turned clockwise: the red left half is now on top
        assertEquals(Color.RED, cropped.getPixel(80, 10))
        assertEquals(Color.BLUE, cropped.getPixel(80, 310))
    }

    @Test
    fun draggingACornerCropsToTheMovedWindow() {
        val crop = openCropScreen()
        val overlay = crop.requireViewById<CropOverlayView>(R.id.crop_overlay_view)
        val window = RectF(overlay.cropWindowRect)
        // Gives view pixels per image pixel, from the window's on-screen width against its
        // 320-pixel width in the image.
        val scale = window.width() / 320
        // the top-left corner moves 40 image pixels right and 20 down
        fun touch(action: Int, x: Float, y: Float) =
            overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, window.left, window.top)
        touch(MotionEvent.ACTION_MOVE, window.left + 40 * scale, window.top + 20 * scale)
        touch(MotionEvent.ACTION_UP, window.left + 40 * scale, window.top + 20 * scale)
        finish(crop, R.id.primary_button)

        val cropped = BitmapFactory.decodeFile(croppedUri!!.path)
        // Moving the top-left corner 40 right and 20 down shrinks the window from 320 x 160 to 280
        // x 140, and one pixel of rounding is allowed.
        assertEquals(280.0, cropped.width.toDouble(), 1.0)
        assertEquals(140.0, cropped.height.toDouble(), 1.0)
    }

    @Test
    fun backCancels() {
        // The stroke button backs out, which gives onCanceled instead of a file.
        finish(openCropScreen(), R.id.stroke_button)

        assertTrue(canceled)
        assertNull(croppedUri)
    }
}
