/*
 * Wraps a camera view from the otaliastudios CameraView library together with frame, face and
 * barcode overlays, and forwards autofocus and capture events to one OnCameraListener. init binds
 * the camera to a lifecycle owner and registers the internal Listener, which reads the outer
 * listener field at event time. The draw methods post their work so it runs after layout, then
 * size each overlay and the camera relative to the overlay frame's measured width or height.
 */
package com.ixrimex.ixrimex_sdk.core.common.custom_ui.camera

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.ixrimex.ixrimex_sdk.databinding.CustomViewCameraViewBinding
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import android.graphics.PointF
import android.graphics.Bitmap

class CameraView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding: CustomViewCameraViewBinding =
        CustomViewCameraViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds at most one listener; setting another replaces it, and events arriving while it is
     * null are dropped.
     */
    private var onCameraListener: OnCameraListener? = null

    interface OnCameraListener {
        fun onAutoFocusStart()
        fun onAutoFocusEnd()
        fun onPictureTaken(bitmap: Bitmap?)
    }

    /**
     * Each call adds another Listener, so calling it twice forwards every event twice.
     */
    fun init(owner: LifecycleOwner) {
        binding.cameraView.setLifecycleOwner(owner)
        binding.cameraView.addCameraListener(Listener())
    }

    fun openCamera() {
        // Opening only when closed avoids reopening a camera that is already running.
        if (!binding.cameraView.isOpened) binding.cameraView.open()
    }

    fun takePicture() {
        // Ignores requests while a capture is in progress, so rapid taps yield one picture.
        if (binding.cameraView.isTakingPicture) return
        binding.cameraView.takePicture()
    }

    fun drawOverlayFrame() {
        // Posted so the frame width is measured; a width of 1000 px gives a height of 650.
        binding.overlayFrame.post {
            val lp = binding.overlayFrame.layoutParams
            lp.height = (binding.overlayFrame.width * 0.65).toInt()
            binding.overlayFrame.layoutParams = lp
            binding.overlayFrame.requestLayout()
        }
    }

    fun drawOverlayFace() {
        binding.overlayFace.post {
            val lp = binding.overlayFace.layoutParams
            // Reads the frame's current measured height, which may not yet reflect a height just
            // set by drawOverlayFrame; with a 1000 by 650 frame the face becomes 300 by 455.
            lp.width = (binding.overlayFrame.width * 0.3).toInt()
            lp.height = (binding.overlayFrame.height * 0.7).toInt()
            binding.overlayFace.layoutParams = lp
            binding.overlayFace.requestLayout()
        }
    }

    fun drawCameraFrame() {
        binding.cameraView.post {
            val lp = binding.cameraView.layoutParams
            // Sized from the overlay frame's width, not the camera's own, so a 1000 px frame gives
            // an 800 px camera height.
            lp.height = (binding.overlayFrame.width * 0.8).toInt()
            binding.cameraView.layoutParams = lp
            binding.cameraView.requestLayout()
        }
    }

    fun drawOverlayBarcode() {
        binding.overlayBarcode.post {
            val lp = binding.overlayBarcode.layoutParams
            lp.width = (binding.overlayFrame.width * 0.35).toInt()
            binding.overlayBarcode.layoutParams = lp
            binding.overlayBarcode.requestLayout()
        }
    }

    fun drawOverlayOldBarcode() {
        binding.oldOverlayBarcode.post {
            val lp = binding.oldOverlayBarcode.layoutParams
            lp.width = (binding.overlayFrame.width * 0.35).toInt()
            binding.oldOverlayBarcode.layoutParams = lp
            binding.oldOverlayBarcode.requestLayout()
        }
    }

    fun overlayFaceIsVisible(isVisible: Boolean) {
        binding.overlayFace.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun overlayBarcodeIsVisible(isVisible: Boolean) {
        binding.overlayBarcode.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun oldOverlayBarcodeIsVisible(isVisible: Boolean) {
        binding.oldOverlayBarcode.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setOnCameraListener(listener: OnCameraListener) {
        this.onCameraListener = listener
    }

    /**
     * Being inner, it reads onCameraListener when each event fires, so a listener set after init
     * still receives events.
     */
    private inner class Listener : CameraListener() {
        override fun onAutoFocusStart(point: PointF) {
            super.onAutoFocusStart(point)
            onCameraListener?.onAutoFocusStart()
        }

        override fun onAutoFocusEnd(successful: Boolean, point: PointF) {
            super.onAutoFocusEnd(successful, point)
            onCameraListener?.onAutoFocusEnd()
        }

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)

            // Decodes the picture asynchronously within 1024 by 1024 pixels; a null bitmap is
            // passed on to the listener as is.
            result.toBitmap(1024, 1024) { bitmap ->
                onCameraListener?.onPictureTaken(bitmap)
            }
        }
    }
}
