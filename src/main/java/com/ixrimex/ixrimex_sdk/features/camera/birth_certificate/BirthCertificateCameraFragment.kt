/*
 * Captures one picture for a birth certificate and returns it to the screen that opened this one.
 * On view creation the camera is opened at once if permission is already held; otherwise the
 * permission launcher is started, and its callback either runs the same setup or, on denial, shows
 * a helper sheet that offers the app settings or leaving. The camera listener keeps the capture
 * button disabled while autofocus runs. On capture it wraps the bitmap with no card side,
 * publishes it under SELECT_PICTURE_KEY and navigates back.
 */
package com.ixrimex.ixrimex_sdk.features.camera.birth_certificate

import android.Manifest
import android.graphics.Bitmap
import androidx.activity.result.contract.ActivityResultContracts
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.fragment.BaseFragment
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.camera.CameraView
import com.ixrimex.ixrimex_sdk.core.common.extension.checkPermissionForCamera
import com.ixrimex.ixrimex_sdk.core.common.extension.openApplicationSetting
import com.ixrimex.ixrimex_sdk.core.common.extension.setResult
import com.ixrimex.ixrimex_sdk.core.domain.model.PictureResultPreview
import com.ixrimex.ixrimex_sdk.databinding.FragmentBirthCertificateCameraBinding
import com.ixrimex.ixrimex_sdk.features.camera.sheet.CameraPermissionHelperBottomSheet

class BirthCertificateCameraFragment :
    BaseFragment<FragmentBirthCertificateCameraBinding, BirthCertificateCameraViewModel>(
        R.layout.fragment_birth_certificate_camera,
        FragmentBirthCertificateCameraBinding::bind,
        BirthCertificateCameraViewModel::class
    ) {


    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment is created, not later inside a callback.
     */
    private val requestPermissionCameraLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                setupViews()
                binding.cameraView.openCamera()
            } else {
                showCameraPermissionHelperSheet()
            }
        }


    override fun onViewCreated() {
        if (checkPermissionForCamera()) {
            setupViews()
            binding.cameraView.openCamera()
        } else {
            requestPermissionForCamera()
        }

        binding.cameraView.apply {
            init(viewLifecycleOwner)
            // The face and both barcode overlays are hidden, because setupViews draws only the
            // overlay frame and the camera frame for this document.
            overlayFaceIsVisible(false)
            overlayBarcodeIsVisible(false)
            oldOverlayBarcodeIsVisible(false)
            setOnCameraListener(
                object : CameraView.OnCameraListener {
                    override fun onAutoFocusStart() {
                        // Disabling capture during focus means takePicture cannot be triggered
                        // until onAutoFocusEnd enables the button again.
                        binding.twinButton.disablePrimaryButton()
                    }

                    override fun onAutoFocusEnd() {
                        binding.twinButton.enablePrimaryButton()
                    }

                    override fun onPictureTaken(bitmap: Bitmap?) {
                        // The side is null here because a birth certificate has no front or back,
                        // unlike the national card screen, which passes its nav argument.
                        val data = PictureResultPreview(bitmap, null)
                        setResult(SELECT_PICTURE_KEY, data)
                        // The result is set before leaving so it is already available when the
                        // previous screen resumes.
                        backButtonClicked()
                    }
                }
            )
        }

        binding.twinButton.setOnStrokeButtonClickListener {
            backButtonClicked()
        }

        binding.twinButton.setOnPrimaryButtonClickListener {
            binding.cameraView.takePicture()
        }

    }


    private fun setupViews() {
        binding.cameraView.drawOverlayFrame()
        binding.cameraView.drawCameraFrame()
    }

    private fun requestPermissionForCamera() {
        requestPermissionCameraLauncher.launch(Manifest.permission.CAMERA)
    }

    private fun showCameraPermissionHelperSheet() {
        CameraPermissionHelperBottomSheet(requireContext()).show(
            onOpenAppInfo = { openApplicationSetting() },
            onBackButtonClick = { backButtonClicked() },
        )
    }


    override fun initObservers() {
    }

    companion object {
        /**
         * This is the same string as the national card screen's key, so a receiver can only tell
         * the two results apart by their content.
         */
        const val SELECT_PICTURE_KEY = "SELECT_PICTURE_KEY"
    }
}
