package com.ixrimex.ixrimex_sdk.features.cropper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultRegistry

object CropImage {

    const val CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE"
    const val CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT"
    const val CROP_IMAGE_EXTRA_OUTPUT_COMPRESS_QUALITY = "CROP_IMAGE_EXTRA_OUTPUT_COMPRESS_QUALITY"
    const val CROP_IMAGE_EXTRA_OUTPUT_COMPRESS_FORMAT = "CROP_IMAGE_EXTRA_OUTPUT_COMPRESS_FORMAT"
    const val CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO = "CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO"
    const val CROP_IMAGE_EXTRA_ALLOW_ROTATION = "CROP_IMAGE_EXTRA_ALLOW_ROTATION"
    const val CROP_IMAGE_EXTRA_ALLOW_FLIPPING = "CROP_IMAGE_EXTRA_ALLOW_FLIPPING"
    const val CROP_IMAGE_EXTRA_MAX_ZOOM = "CROP_IMAGE_EXTRA_MAX_ZOOM"
    const val CROP_IMAGE_EXTRA_GUIDELINES = "CROP_IMAGE_EXTRA_GUIDELINES"

    /**
     * Starts building a crop of the image at [uri].
     */
    fun activity(uri: Uri): ActivityBuilder = ActivityBuilder(uri)

    /**
     * Collects the crop options as intent extras for [CropImageActivity]. The result comes back
     * through [CropperLauncher], so keep the builder and call [disconnect] when the caller goes.
     */
    class ActivityBuilder(private val uri: Uri) {

        private val extras = Bundle()

        private var cropperLauncher: CropperLauncher? = null

        fun setOutputCompressQuality(outputCompressQuality: Int): ActivityBuilder = apply {
            extras.putInt(CROP_IMAGE_EXTRA_OUTPUT_COMPRESS_QUALITY, outputCompressQuality)
        }

        fun setFixAspectRatio(fixAspectRatio: Boolean): ActivityBuilder = apply {
            extras.putBoolean(CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO, fixAspectRatio)
        }

        fun setAllowRotation(allowRotation: Boolean): ActivityBuilder = apply {
            extras.putBoolean(CROP_IMAGE_EXTRA_ALLOW_ROTATION, allowRotation)
        }

        fun setAllowFlipping(allowFlipping: Boolean): ActivityBuilder = apply {
            extras.putBoolean(CROP_IMAGE_EXTRA_ALLOW_FLIPPING, allowFlipping)
        }

        fun setOutputCompressFormat(outputCompressFormat: Bitmap.CompressFormat): ActivityBuilder = apply {
            extras.putString(CROP_IMAGE_EXTRA_OUTPUT_COMPRESS_FORMAT, outputCompressFormat.name)
        }

        fun setMaxZoom(maxZoom: Int): ActivityBuilder = apply {
            extras.putInt(CROP_IMAGE_EXTRA_MAX_ZOOM, maxZoom)
        }

        fun setGuidelines(guidelines: CropImageView.Guidelines): ActivityBuilder = apply {
            extras.putString(CROP_IMAGE_EXTRA_GUIDELINES, guidelines.name)
        }

        private fun getIntent(context: Context): Intent =
            Intent(context, CropImageActivity::class.java)
                .putExtras(extras)
                .putExtra(CROP_IMAGE_EXTRA_SOURCE, uri)

        /**
         * Opens the crop screen. On RESULT_OK the callback gets the file uri of the cropped image;
         * any other result is a cancel.
         */
        fun start(
            act: Activity,
            activityResultRegistry: ActivityResultRegistry,
            callback: CropperCallback
        ) {
            cropperLauncher = CropperLauncher.Builder(getIntent(act), activityResultRegistry) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(result.data?.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT))
                } else {
                    callback.onCanceled()
                }
            }.build()
        }

        fun disconnect() {
            cropperLauncher?.unregister()
        }
    }
}
