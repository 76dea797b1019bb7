/*
 * Lets the user supply front and back national card images, by camera capture or, when the stored
 * gallery preference is on, by picking and cropping a gallery image. Tapping either picture view
 * stores the side in the view model's currentSide. It then shows a camera-or-gallery sheet, or
 * goes straight to a card-type sheet and camera navigation. Camera results return through the
 * navigation result under NationalCardCameraFragment.SELECT_PICTURE_KEY and carry their own side,
 * while gallery results pass through the cropper and rely on currentSide. Both paths end in the
 * view model setters, whose flows redraw the picture views and the button row.
 */
package com.ixrimex.ixrimex_sdk.features.national_card

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.fragment.BaseFragment
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.ChoicePictureView
import com.ixrimex.ixrimex_sdk.core.common.extension.getResultFromNavigation
import com.ixrimex.ixrimex_sdk.core.common.extension.handlePicture
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.domain.enums.CaptureNationalCardSide
import com.ixrimex.ixrimex_sdk.core.domain.enums.ScreenNavigation
import com.ixrimex.ixrimex_sdk.core.domain.model.PictureResultPreview
import com.ixrimex.ixrimex_sdk.databinding.FragmentNationalCardBinding
import com.ixrimex.ixrimex_sdk.features.camera.national_card.NationalCardCameraFragment
import com.ixrimex.ixrimex_sdk.features.cropper.CropImage
import com.ixrimex.ixrimex_sdk.features.cropper.CropImageView
import com.ixrimex.ixrimex_sdk.features.cropper.CropperCallback
import com.ixrimex.ixrimex_sdk.features.national_card.sheet.NationalCardSelectCameraOrGalleryBottomSheet
import com.ixrimex.ixrimex_sdk.features.national_card.sheet.NationalCardTypeBottomSheet
import java.io.File
import kotlinx.coroutines.flow.first

class NationalCardFragment :
    BaseFragment<FragmentNationalCardBinding, NationalCardViewModel>(
        R.layout.fragment_national_card,
        FragmentNationalCardBinding::bind,
        NationalCardViewModel::class
    ) {
    /**
     * Held so onDestroy can disconnect the cropper started by openCropActivity; stays null until a
     * gallery image has been picked.
     */
    private var cropImageActivityBuilder: CropImage.ActivityBuilder? = null
    /**
     * Registered while the fragment is constructed, since the activity result API needs
     * registration before the fragment is started; a null Uri, as when the picker is dismissed, is
     * ignored.
     */
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { imageUri ->
            imageUri?.let {
                openCropActivity(it)
            }
        }

    override fun onViewCreated() {
        binding.progressWizard.setProgress(getProgressWizard(ScreenNavigation.NATIONAL_CARD_OCR))
        binding.close.setOnClickListener { backButtonClicked() }
        // Selecting and editing both run the same flow, so replacing a picture offers the same
        // source choice as adding one.
        binding.nationalIdFront.setOnPictureViewClickListener(object :
            ChoicePictureView.OnPictureViewClickListener {
            override fun onSelectPictureClick() {
                showNationalCardSelectCameraOrGalleryBottomSheet(CaptureNationalCardSide.FRONT)
            }

            override fun onEditIconClick() {
                showNationalCardSelectCameraOrGalleryBottomSheet(CaptureNationalCardSide.FRONT)
            }
        })
        binding.nationalIdBack.setOnPictureViewClickListener(object :
            ChoicePictureView.OnPictureViewClickListener {
            override fun onSelectPictureClick() {
                showNationalCardSelectCameraOrGalleryBottomSheet(CaptureNationalCardSide.BACK)
            }

            override fun onEditIconClick() {
                showNationalCardSelectCameraOrGalleryBottomSheet(CaptureNationalCardSide.BACK)
            }
        })
        binding.twinButton.setOnPrimaryButtonClickListener {
            navigate(ScreenNavigation.NATIONAL_CARD_OCR)
        }
        binding.twinButton.setOnStrokeButtonClickListener { backButtonClicked() }
    }

    override fun initObservers() {
        // launchWhenStarted suspends collection while the fragment is below STARTED, so the views
        // are only updated while the fragment is visible.
        lifecycleScope.launchWhenStarted {
            viewModel.frontNationalIdPicture.collect {
                binding.nationalIdFront.handlePicture(it)
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.backNationalIdPicture.collect {
                binding.nationalIdBack.handlePicture(it)
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.isEnableSubmitButton.collect { isVisible ->
                binding.twinButton.setSecondAndFirstButtonVisibility(isVisible)
            }
        }
        // Camera results carry their own side, so this path does not depend on currentSide; null
        // results and sides other than FRONT or BACK are skipped.
        getResultFromNavigation<PictureResultPreview>(
            NationalCardCameraFragment.SELECT_PICTURE_KEY
        )?.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            when (it.captureNationalCardSide) {
                CaptureNationalCardSide.FRONT -> {
                    viewModel.setFrontNationalIdPicture(it.bitmap)
                }

                CaptureNationalCardSide.BACK -> {
                    viewModel.setBackNationalIdPicture(it.bitmap)
                }

                else -> {}
            }
        }
    }

    private fun showNationalCardSelectCameraOrGalleryBottomSheet(side: CaptureNationalCardSide) {
        // Must be set before either path starts, because the crop callback reads it later to
        // decide which picture to fill; the camera path passes side explicitly instead.
        viewModel.currentSide = side
        lifecycleScope.launchWhenStarted {
            // Takes only the preference's current value, once per tap: true offers both camera and
            // gallery, false goes straight to the camera.
            LocalDataModule.storeUserData.isPickFromGalleryFlow.first().let {
                if (it) {
                    NationalCardSelectCameraOrGalleryBottomSheet(requireContext()).show(
                        { navigateToCameraFragment(side) },
                        { openGallery() },
                    )
                } else {
                    navigateToCameraFragment(side)
                }
            }
        }
    }

    fun navigateToCameraFragment(side: CaptureNationalCardSide) {
        // The card type chosen in the sheet travels with side as arguments of the camera
        // destination.
        NationalCardTypeBottomSheet(requireContext()).show { cardType ->
            navigate(
                NationalCardFragmentDirections.actionNationalCardFragmentToNationalCardCameraFragment(
                    side, cardType
                )
            )
        }

    }

    private fun openCropActivity(uri: Uri) {
        // Crops to a JPEG at quality 60 with a free aspect ratio, rotation allowed and flipping
        // disabled.
        cropImageActivityBuilder = CropImage.activity(uri)
            .setOutputCompressQuality(60)
            .setFixAspectRatio(false)
            .setAllowRotation(true)
            .setAllowFlipping(false)
            .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
            .setMaxZoom(1)
            .setGuidelines(CropImageView.Guidelines.ON_TOUCH)

        // Uses the host activity's result registry, not the fragment's own.
        cropImageActivityBuilder?.start(
            act = requireActivity(),
            activityResultRegistry = requireActivity().activityResultRegistry,
            callback = object : CropperCallback {
                override fun onSuccess(imageUri: Uri?) {
                    // The returned Uri's path is read as a local file and decoded; a null Uri or
                    // path leaves both pictures unchanged.
                    imageUri?.path?.let { path ->
                        val bitmap = BitmapFactory.decodeFile(File(path).absolutePath)
                        // Relies on currentSide as set when the sheet was opened, since the
                        // cropper result carries no side.
                        when (viewModel.currentSide) {
                            CaptureNationalCardSide.FRONT -> {
                                viewModel.setFrontNationalIdPicture(bitmap)

                            }

                            CaptureNationalCardSide.BACK -> {
                                viewModel.setBackNationalIdPicture(bitmap)

                            }

                            else -> {}
                        }
                    }
                }

                // Cancelling the crop keeps whatever pictures were already set.
                override fun onCanceled() {
                }
            })
    }

    fun openGallery() {
        pickImageLauncher.launch("image/*")
    }

    override fun onDestroy() {
        super.onDestroy()
            // Releases the cropper connection; nothing happens if no gallery crop was ever
            // started.
            cropImageActivityBuilder?.disconnect()
    }
}
