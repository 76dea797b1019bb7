package com.ixrimex.ixrimex_sdk.features.cropper

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.ixrimex.ixrimex_sdk.core.base.presentation.activity.BaseActivity
import com.ixrimex.ixrimex_sdk.databinding.ActivityCropImageBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Shows the image given by [CropImage.ActivityBuilder] under the crop window. Confirm writes the
 * cropped part to a file in the cache folder and returns its file uri; back returns a cancel.
 */
class CropImageActivity : BaseActivity() {

    private lateinit var binding: ActivityCropImageBinding

    private val outputCompressFormat by lazy {
        Bitmap.CompressFormat.valueOf(
            intent.getStringExtra(CropImage.CROP_IMAGE_EXTRA_OUTPUT_COMPRESS_FORMAT)
                ?: Bitmap.CompressFormat.JPEG.name
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCropImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.cropImageView.apply {
            guidelines = CropImageView.Guidelines.valueOf(
                intent.getStringExtra(CropImage.CROP_IMAGE_EXTRA_GUIDELINES)
                    ?: CropImageView.Guidelines.ON_TOUCH.name
            )
            setFixedAspectRatio(intent.getBooleanExtra(CropImage.CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO, false))
            maxZoom = intent.getIntExtra(CropImage.CROP_IMAGE_EXTRA_MAX_ZOOM, maxZoom)
        }
        binding.rotateIcon.isVisible =
            intent.getBooleanExtra(CropImage.CROP_IMAGE_EXTRA_ALLOW_ROTATION, true)
        binding.rotateIcon.setOnClickListener { binding.cropImageView.rotateImage(90) }
        binding.twinButton.setOnStrokeButtonClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        binding.twinButton.setOnPrimaryButtonClickListener { cropImage() }
        binding.twinButton.disablePrimaryButton()

        loadImage(intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE))
    }

    /**
     * Decodes the source off the main thread, scaled down so its longer side is at most 2048 px.
     * An image that cannot be read ends the screen with a cancel.
     */
    private fun loadImage(uri: Uri?) {
        binding.cropImageView.showProgressBar(true)
        lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                uri?.let { source ->
                    runCatching {
                        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        contentResolver.openInputStream(source)?.use { BitmapFactory.decodeStream(it, null, options) }
                        var sampleSize = 1
                        while (maxOf(options.outWidth, options.outHeight) / sampleSize > MAX_IMAGE_SIZE) {
                            sampleSize *= 2
                        }
                        contentResolver.openInputStream(source)?.use {
                            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sampleSize })
                        }
                    }.getOrNull()
                }
            }
            binding.cropImageView.showProgressBar(false)
            if (bitmap == null) {
                setResult(RESULT_CANCELED)
                finish()
            } else {
                binding.cropImageView.setImageBitmap(bitmap)
                binding.twinButton.enablePrimaryButton()
            }
        }
    }

    private fun cropImage() {
        val cropped = binding.cropImageView.getCroppedImage() ?: return
        binding.twinButton.showLoading()
        lifecycleScope.launch {
            val file = withContext(Dispatchers.IO) {
                File(cacheDir, "cropped_${System.currentTimeMillis()}.${outputCompressFormat.name.lowercase()}").also { file ->
                    file.outputStream().use {
                        cropped.compress(
                            outputCompressFormat,
                            intent.getIntExtra(CropImage.CROP_IMAGE_EXTRA_OUTPUT_COMPRESS_QUALITY, 90),
                            it
                        )
                    }
                }
            }
            setResult(RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(file)))
            finish()
        }
    }

    companion object {
        private const val MAX_IMAGE_SIZE = 2048
    }
}
