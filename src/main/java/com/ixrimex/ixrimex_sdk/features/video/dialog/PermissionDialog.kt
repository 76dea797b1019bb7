/*
 * Shows a modal dialog when permissions are missing. The settings button opens the app's info
 * screen. Both the close icon and the main button post true under REQUEST_PERMISSIONS_AGAIN_KEY
 * and then dismiss, so the caller can request permissions again.
 */
package com.ixrimex.ixrimex_sdk.features.video.dialog

import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.fragment.BaseDialogFragment
import com.ixrimex.ixrimex_sdk.core.common.extension.openAppInfo
import com.ixrimex.ixrimex_sdk.core.common.extension.setResult
import com.ixrimex.ixrimex_sdk.core.domain.enums.ButtonBackgroundType
import com.ixrimex.ixrimex_sdk.databinding.DialogPermissionBinding

class PermissionDialog : BaseDialogFragment<DialogPermissionBinding, PermissionDialogViewModel>(
  R.layout.dialog_permission, DialogPermissionBinding::bind, PermissionDialogViewModel::class,
) {

  override fun onViewCreated() {

    binding.apply {
      setUpModalWindow()

      settings.setButtonBackground(ButtonBackgroundType.STROKE_DEFAULT)
      settings.setOnButtonClickListener {
        // This sets no result and does not dismiss, so the dialog is still showing when the user
        // comes back from settings.
        requireContext().openAppInfo()
      }

      closeIcon.setOnClickListener {
        setResult(REQUEST_PERMISSIONS_AGAIN_KEY, true)
        dismiss()
      }

      button.setOnButtonClickListener {
        setResult(REQUEST_PERMISSIONS_AGAIN_KEY, true)
        dismiss()
      }
    }
  }

  /**
   * The dialog observes no view-model state.
   */
  override fun initObservers() {}

  companion object {
    const val REQUEST_PERMISSIONS_AGAIN_KEY = "REQUEST_PERMISSIONS_AGAIN_KEY"
  }

}
