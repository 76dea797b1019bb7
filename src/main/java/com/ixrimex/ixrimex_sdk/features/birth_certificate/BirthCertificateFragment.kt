/*
 * Lets the user supply a birth certificate picture from the camera screen or, when enabled, from
 * the gallery via a crop step, and shows the result in the picture view. Both sources write into
 * the view model's picture flow, and that flow is the only thing that updates the picture view.
 * Camera pictures come back as a navigation result under a shared key. Gallery picks go through
 * the content picker, then the cropper, and are decoded from the cropped file's path. The primary
 * button passes this screen's step to the base navigate, while close and the stroke button go
 * back.
 */
package com.ixrimex.ixrimex_sdk.features.birth_certificate

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.fragment.BaseFragment
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.ChoicePictureView
import com.ixrimex.ixrimex_sdk.core.common.extension.getResultFromNavigation
import com.ixrimex.ixrimex_sdk.core.common.extension.handlePicture
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.domain.enums.ScreenNavigation
import com.ixrimex.ixrimex_sdk.core.domain.model.PictureResultPreview
import com.ixrimex.ixrimex_sdk.databinding.FragmentBirthCertificateBinding
import com.ixrimex.ixrimex_sdk.features.birth_certificate.sheet.BirthCertificateSelectCameraOrGalleryBottomSheet
import com.ixrimex.ixrimex_sdk.features.camera.birth_certificate.BirthCertificateCameraFragment
import com.ixrimex.ixrimex_sdk.features.cropper.CropImage
import com.ixrimex.ixrimex_sdk.features.cropper.CropImageView
import com.ixrimex.ixrimex_sdk.features.cropper.CropperCallback
import java.io.File
import kotlinx.coroutines.flow.first

class BirthCertificateFragment :
    BaseFragment<FragmentBirthCertificateBinding, BirthCertificateViewModel>(
        R.layout.fragment_birth_certificate,
        FragmentBirthCertificateBinding::bind,
        BirthCertificateViewModel::class
    ) {


    /**
     * Kept so that onDestroy can disconnect the same builder that openCropActivity started; it
     * stays null until the first gallery pick.
     */
    private var cropImageActivityBuilder: CropImage.ActivityBuilder? = null




    /**
     * Registered in a property initializer so that registration happens while the fragment is
     * constructed, ahead of the STARTED state as registerForActivityResult requires; a null uri,
     * as when the picker is dismissed, is ignored.
     */
    private val pickImageLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let {
                openCropActivity(uri = uri)
            }
        }

    override fun onViewCreated() {
        binding.run {
            progressWizard.setProgress(getProgressWizard(ScreenNavigation.BIRTH_CERTIFICATE_OCR))
            close.setOnClickListener { backButtonClicked() }
            // Selecting and editing both open the same chooser, so replacing a picture takes
            // exactly the path of picking the first one.
            birthCertificate.setOnPictureViewClickListener(object :
                ChoicePictureView.OnPictureViewClickListener {
                override fun onSelectPictureClick() {

                    showBirthCertificateSelectCameraOrGalleryBottomSheet()
                }

                override fun onEditIconClick() {

                    showBirthCertificateSelectCameraOrGalleryBottomSheet()
                }
            })

            twinButton.setOnPrimaryButtonClickListener {
                navigate(ScreenNavigation.BIRTH_CERTIFICATE_OCR)
            }

            twinButton.setOnStrokeButtonClickListener {
                backButtonClicked()
            }

        }
    }

    override fun initObservers() {
        // Collection pauses below STARTED, and because the source is a StateFlow the latest
        // bitmap, including the initial null, is delivered again when collection resumes.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.birthCertificatePicture.collect { bitmap ->
                binding.birthCertificate.handlePicture(bitmap)
            }
        }

        // The camera screen posts a PictureResultPreview under SELECT_PICTURE_KEY; the safe call
        // skips observing when no result holder comes back, and null payloads are dropped.
        getResultFromNavigation<PictureResultPreview>(
            BirthCertificateCameraFragment.SELECT_PICTURE_KEY
        )?.observe(
            viewLifecycleOwner
        ) {
            it?.run {
                viewModel.setBirthCertificatePicture(bitmap)

            }
        }
    }

    private fun showBirthCertificateSelectCameraOrGalleryBottomSheet() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Offer a camera/gallery choice only when picking from the gallery is enabled
            LocalDataModule.storeUserData.isPickFromGalleryFlow.first().let {
                when (it) {
                    true -> {
                        BirthCertificateSelectCameraOrGalleryBottomSheet(requireContext()).show(
                            takeFromCamera = {
                                navigateToCameraFragment()
                            },
                            takeFromGallery = {
                                openGallery()
                            })
                    }

                    else -> {
                        navigateToCameraFragment()
                    }
                }
            }
        }
    }

    private fun navigateToCameraFragment() {
        navigate(BirthCertificateFragmentDirections.actionBirthCertificateFragmentToBirthCertificateCameraFragment())
    }

    private fun openCropActivity(uri: Uri) {

        // Output is a JPEG at quality 60, with a free aspect ratio, rotation allowed, flipping
        // disabled, maximum zoom 1 and guidelines shown on touch.
        cropImageActivityBuilder = CropImage.activity(uri = uri).setOutputCompressQuality(60)
            .setFixAspectRatio(false)
            .setAllowRotation(true)
            .setAllowFlipping(false)
            .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
            .setMaxZoom(1)
            .setGuidelines(CropImageView.Guidelines.ON_TOUCH)

        // Started against the hosting activity's result registry, not the fragment's, and
        // onDestroy releases that link.
        cropImageActivityBuilder?.start(requireActivity(),
            requireActivity().activityResultRegistry,
            object : CropperCallback {
                override fun onSuccess(uri: Uri?) {

                    uri?.let {
                        // The path is checked for null before a File is built from it; decodeFile
                        // returns null for an unreadable file, and that null would clear the shown
                        // picture.
                        if (uri.path != null) {
                            val imageFile = File(uri.path!!)

                            viewModel.setBirthCertificatePicture(
                                BitmapFactory.decodeFile(imageFile.absolutePath)
                            )

                        }

                    }

                }

                // Cancelling the crop leaves the current picture as it is.
                override fun onCanceled() {

                }

            })
    }


    private fun openGallery() {
        // The MIME filter limits the picker to images of any subtype.
        pickImageLauncher.launch("image/*")
    }

    override fun onDestroy() {
        super.onDestroy()
        cropImageActivityBuilder?.disconnect()
    }
}
