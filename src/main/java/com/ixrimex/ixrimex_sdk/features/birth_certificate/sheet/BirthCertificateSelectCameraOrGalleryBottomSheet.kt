package com.ixrimex.ixrimex_sdk.features.birth_certificate.sheet

import android.content.Context
import android.view.LayoutInflater
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.RadioTwinButton
import com.ixrimex.ixrimex_sdk.core.common.extension.removeFromParent
import com.ixrimex.ixrimex_sdk.databinding.SheetBirthCertificateSelectCameraOrGalleryBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Lets the user choose where the picture comes from: the right button is the camera, the left
 * one the gallery. The sheet is dismissed before the chosen callback runs.
 */
class BirthCertificateSelectCameraOrGalleryBottomSheet(private val context: Context) {

    private val binding by lazy {
        SheetBirthCertificateSelectCameraOrGalleryBinding.inflate(LayoutInflater.from(context))
    }

    fun show(takeFromCamera: () -> Unit, takeFromGallery: () -> Unit) {
        val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialog).apply {
            binding.root.removeFromParent()
            setContentView(binding.root)
        }
        binding.twinButton.setOnRadioTwinButtonClickListener(object :
            RadioTwinButton.OnRadioTwinButtonClickListener {
            override fun onRightButtonClick() {
                bottomSheetDialog.dismiss()
                takeFromCamera()
            }

            override fun onLeftButtonClick() {
                bottomSheetDialog.dismiss()
                takeFromGallery()
            }
        })
        bottomSheetDialog.show()
    }
}
