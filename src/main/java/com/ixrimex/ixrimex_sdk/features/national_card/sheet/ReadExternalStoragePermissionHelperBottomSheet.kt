/*
 * Shows a two-button bottom sheet about the read external storage permission. The stroke button
 * only closes it, while the primary button closes it and then calls onOpenAppInfo. The layout is
 * inflated once, and each show call reattaches the same root to a new dialog.
 */
package com.ixrimex.ixrimex_sdk.features.national_card.sheet

import android.content.Context
import android.view.LayoutInflater

import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.extension.removeFromParent
import com.ixrimex.ixrimex_sdk.databinding.SheetReadExternalStoragePermissionHelperBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class ReadExternalStoragePermissionHelperBottomSheet(
    private val context: Context
) {
    fun show(onOpenAppInfo: () -> Unit) {
        val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialog).apply {
            // Detaches the reused root from any earlier dialog so setContentView can add it again.
            binding.root.removeFromParent()
            setContentView(binding.root)
        }
        binding.twinButton.apply {
            setOnStrokeButtonClickListener {
                bottomSheetDialog.dismiss()
            }
            setOnPrimaryButtonClickListener {
                bottomSheetDialog.dismiss()
                // Runs after dismiss, so the sheet is already closing when the caller acts.
                onOpenAppInfo()
            }
        }
        bottomSheetDialog.show()
    }

    private val binding: SheetReadExternalStoragePermissionHelperBinding by lazy {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        SheetReadExternalStoragePermissionHelperBinding.inflate(inflater)
    }
}
