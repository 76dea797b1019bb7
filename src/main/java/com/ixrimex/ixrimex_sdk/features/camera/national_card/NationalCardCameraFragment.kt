/*
 * Captures one side of a national card and returns the picture, tagged with that side, to the
 * previous screen. Navigation arguments choose the side and card type. The side sets the title
 * text, and side plus type decide which guide overlays are visible over the preview. Permission
 * handling follows the same order as the birth certificate screen: open the camera if permission
 * is held, otherwise request it, and show a helper sheet on denial. A capture publishes the bitmap
 * under SELECT_PICTURE_KEY and navigates back.
 */
package com.ixrimex.ixrimex_sdk.features.camera.national_card

import android.Manifest
import android.graphics.Bitmap
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.fragment.BaseFragment
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.camera.CameraView
import com.ixrimex.ixrimex_sdk.core.common.extension.checkPermissionForCamera
import com.ixrimex.ixrimex_sdk.core.common.extension.openApplicationSetting
import com.ixrimex.ixrimex_sdk.core.common.extension.setResult
import com.ixrimex.ixrimex_sdk.core.domain.enums.CaptureNationalCardSide
import com.ixrimex.ixrimex_sdk.core.domain.enums.CaptureNationalCardType
import com.ixrimex.ixrimex_sdk.core.domain.model.PictureResultPreview
import com.ixrimex.ixrimex_sdk.databinding.FragmentNationalCardCameraBinding
import com.ixrimex.ixrimex_sdk.features.camera.sheet.CameraPermissionHelperBottomSheet

class NationalCardCameraFragment :
    BaseFragment<FragmentNationalCardCameraBinding, NationalCardCameraViewModel>(
        R.layout.fragment_national_card_camera,
        FragmentNationalCardCameraBinding::bind,
        NationalCardCameraViewModel::class
    ) {

    /**
     * Supplies captureNationalIdSide and captureNationalCardType, which are read by the title, the
     * overlay visibility and the returned result.
     */
    private val args: NationalCardCameraFragmentArgs by navArgs()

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
        // The title is set before the permission check, so it appears even while the permission
        // request or the helper sheet is showing.
        handleSideOfTitleText()
        if (checkPermissionForCamera()) {
            setupViews()
            binding.cameraView.openCamera()
        } else {
            requestPermissionForCamera()
        }

        binding.cameraView.apply {
            init(viewLifecycleOwner)
            setOnCameraListener(object : CameraView.OnCameraListener {
                override fun onAutoFocusStart() {
                    binding.twinButton.disablePrimaryButton()
                }

                override fun onAutoFocusEnd() {
                    binding.twinButton.enablePrimaryButton()
                }

                override fun onPictureTaken(bitmap: Bitmap?) {
                    // The side is passed along so the receiver knows which face of the card this
                    // bitmap shows.
                    val data = PictureResultPreview(bitmap, args.captureNationalIdSide)
                    setResult(SELECT_PICTURE_KEY, data)
                    backButtonClicked()
                }
            })
        }

        binding.twinButton.setOnStrokeButtonClickListener {
            backButtonClicked()
        }

        binding.twinButton.setOnPrimaryButtonClickListener {
            binding.cameraView.takePicture()
        }

    }

    private fun handleSideOfTitleText() {
        // This when covers both enum values with no else branch, so adding a new side would
        // require a new title here.
        binding.title.text = when (args.captureNationalIdSide) {
            CaptureNationalCardSide.FRONT -> {
                getString(R.string.ixrimex_sdk_national_card_front_description)
            }

            CaptureNationalCardSide.BACK -> {
                getString(R.string.ixrimex_sdk_national_card_back_description)
            }
        }
    }

    private fun requestPermissionForCamera() {
        // Runtime permission requests exist only from API 23; on older versions this method
        // launches nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissionCameraLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * All overlays are drawn first and only then shown or hidden, so visibility depends only on
     * the arguments and not on drawing order.
     */
    private fun setupViews() {
        binding.cameraView.drawOverlayFrame()
        binding.cameraView.drawOverlayFace()
        binding.cameraView.drawCameraFrame()
        binding.cameraView.drawOverlayBarcode()
        binding.cameraView.drawOverlayOldBarcode()

        // Worked cases: FRONT shows the face overlay and no barcode; BACK with type NEW shows only
        // the barcode overlay; BACK with any other type shows only the old barcode overlay. At
        // most one barcode overlay is ever visible.
        binding.cameraView.overlayFaceIsVisible(!isBackCard())
        binding.cameraView.overlayBarcodeIsVisible(isNewCard() && isBackCard())
        binding.cameraView.oldOverlayBarcodeIsVisible(!isNewCard() && isBackCard())
    }

    private fun isBackCard() = args.captureNationalIdSide == CaptureNationalCardSide.BACK
    /**
     * Any type other than NEW counts as old when choosing the barcode overlay.
     */
    private fun isNewCard() = args.captureNationalCardType == CaptureNationalCardType.NEW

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
         * This matches the birth certificate screen's key; there the side in the result is null,
         * and here it is always set.
         */
        const val SELECT_PICTURE_KEY = "SELECT_PICTURE_KEY"
    }
}
