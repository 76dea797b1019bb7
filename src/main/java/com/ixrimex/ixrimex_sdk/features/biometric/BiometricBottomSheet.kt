/*
 * Shows a bottom-sheet dialog with exit and settings buttons that forward to the caller's
 * callbacks. The binding is lazy and kept for the sheet's lifetime, so every show builds a new
 * dialog around the same inflated view. The click handlers do not dismiss the dialog.
 */
package com.ixrimex.ixrimex_sdk.features.biometric

import android.content.Context
import android.view.LayoutInflater
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.extension.removeFromParent
import com.ixrimex.ixrimex_sdk.databinding.SheetBiometricBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class BiometricBottomSheet(private val context: Context) {

    private val binding by lazy {
        SheetBiometricBinding.inflate(LayoutInflater.from(context))
    }

    fun show(onExitClick: () -> Unit, onSettingsClick: () -> Unit) {
        with(BottomSheetDialog(context, R.style.BottomSheetDialog)) {
            // On a repeated show the view may still belong to an earlier dialog, and Android will
            // not add a view that already has a parent.
            binding.root.removeFromParent()
            setContentView(binding.root)


            binding.apply {

                twinButton.setOnStrokeButtonClickListener {
                    onExitClick()
                }
                twinButton.setOnPrimaryButtonClickListener {
                    onSettingsClick()
                }

            }



            show()
        }

    }
}
