/*
 * Shows a bottom sheet where the user picks the new or old national card, and reports the choice
 * through a callback when the button is pressed. The layout is inflated once per instance and
 * reused by every show call. Each call therefore detaches the root view, attaches it to a fresh
 * dialog and replaces the click listeners.
 */
package com.ixrimex.ixrimex_sdk.features.national_card.sheet

import android.content.Context
import android.view.LayoutInflater

import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.extension.implementSpringAnimationTrait
import com.ixrimex.ixrimex_sdk.core.common.extension.removeFromParent
import com.ixrimex.ixrimex_sdk.core.domain.enums.CaptureNationalCardType
import com.ixrimex.ixrimex_sdk.databinding.SheetNationalCardTypeBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class NationalCardTypeBottomSheet constructor(private val context: Context) {
    fun show(
        onSubmitClick: (captureNationalCardType: CaptureNationalCardType) -> Unit
    ) {
        val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialog).apply {
            // The lazily built root may still belong to the dialog from an earlier show call, and
            // a view cannot be added to a second parent while it has one.
            binding.root.removeFromParent()
            setContentView(binding.root)
        }
        // Starts at NEW and is captured by the listeners below, so the last tapped option wins; if
        // the button is pressed before any tap, the result is NEW.
        var captureNationalCardType = CaptureNationalCardType.NEW
        binding.newNationalId.implementSpringAnimationTrait()
        binding.newNationalId
            .setOnClickListener {
                // The selection flags are set in pairs so the two options behave like a radio
                // group.
                binding.newNationalId.isSelected = true
                binding.oldNationalId.isSelected = false
                binding.button.enableButton()
                captureNationalCardType = CaptureNationalCardType.NEW
            }
        binding.oldNationalId.implementSpringAnimationTrait()
        binding.oldNationalId
            .setOnClickListener {
                binding.newNationalId.isSelected = false
                binding.oldNationalId.isSelected = true
                binding.button.enableButton()
                captureNationalCardType = CaptureNationalCardType.OLD
            }
        binding.button.setOnButtonClickListener {
            // The dialog is dismissed before the callback runs, so the sheet is already closing
            // when the caller acts on the choice.
            bottomSheetDialog.dismiss()
            onSubmitClick(captureNationalCardType)
        }

        bottomSheetDialog.show()
    }

    /**
     * Inflated without a parent on first use and kept for the life of this object.
     */
    private val binding: SheetNationalCardTypeBinding by lazy {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        SheetNationalCardTypeBinding.inflate(inflater)
    }
}
