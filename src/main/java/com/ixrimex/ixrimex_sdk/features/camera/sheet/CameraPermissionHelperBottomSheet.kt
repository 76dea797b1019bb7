package com.ixrimex.ixrimex_sdk.features.camera.sheet

import android.content.Context
import android.view.LayoutInflater
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.extension.removeFromParent
import com.ixrimex.ixrimex_sdk.databinding.SheetCameraPermissionHelperBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet telling the user that camera permission is needed, with a back action and an app
 * info action.
 */
internal class CameraPermissionHelperBottomSheet(private val context: Context) {

    // Lazy Initialize binding
    private val binding by lazy {
        // Inflated on first access and then kept for the life of this helper, so each call to show
        // uses the same view.
        SheetCameraPermissionHelperBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Constructs and shows a new bottom sheet dialog with the camera permission helper view.
     *
     * This method initializes a bottom sheet dialog with a permission helper view, sets up button
     * click listeners for stroke and primary buttons, and then displays the dialog to the user.
     *
     * @param onOpenAppInfo A callback function invoked when the primary button is clicked,
     * typically used to navigate to application settings when the requested permission has been
     * denied.
     * @param onBackButtonClick A callback function invoked when the stroke button is clicked,
     * typically used to handle a cancellation action.
     */
    fun show(
        onOpenAppInfo: () -> Unit,
        onBackButtonClick: () -> Unit
    ) {
        // Create a BottomSheetDialog with the given context
        val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)

        // Set the content view of the dialog to the root view of the binding
        binding.root.removeFromParent()
        dialog.setContentView(binding.root)


        // Set click listeners for the buttons
        binding.twinButton.setOnStrokeButtonClickListener {
            // Dismiss the dialog and call the onBackButtonClick callback
            dialog.dismiss()
            // The sheet is dismissed before the callback runs, so navigating away from the
            // callback does not leave it showing.
            onBackButtonClick()
        }
        binding.twinButton.setOnPrimaryButtonClickListener {
            // Dismiss the dialog and call the onOpenAppInfo callback
            dialog.dismiss()
            // Dismissed first for the same reason, because this callback usually leaves the app to
            // open its settings page.
            onOpenAppInfo()
        }

        // Show the dialog
        dialog.show()
    }
}
