/*
 * Shows a bottom sheet from a lazily inflated layout whose twin button either dismisses the sheet
 * or runs a caller-supplied exit action.
 */
package com.ixrimex.ixrimex_sdk.features.exit

import android.content.Context
import android.view.LayoutInflater
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.extension.removeFromParent
import com.ixrimex.ixrimex_sdk.databinding.SheetExitBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class ExitBottomSheet(private val context: Context) {

    /**
     * Inflated once and kept across show calls, so every dialog reuses this same view.
     */
    private val binding: SheetExitBinding by lazy {
        SheetExitBinding.inflate(LayoutInflater.from(context))
    }

    fun show(onExitClick: () -> Unit) {
        with(BottomSheetDialog(context, R.style.BottomSheetDialog)) {
            // The reused root may still be attached to an earlier dialog, so it is detached before
            // it becomes this dialog's content.
            binding.root.removeFromParent()
            setContentView(binding.root)
            binding.run {
                twinButton.setOnStrokeButtonClickListener {
                    dismiss()
                }
                // This button does not dismiss the sheet; closing it is left to onExitClick.
                twinButton.setOnPrimaryButtonClickListener {
                    onExitClick()
                }
                show()
            }
        }
    }
}
