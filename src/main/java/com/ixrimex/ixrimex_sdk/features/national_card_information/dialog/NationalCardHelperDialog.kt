/*
 * Informational dialog built on BaseDialogFragment, bound to its layout through
 * DialogNationalCardHelperBinding and paired with a view model that declares nothing. When its
 * view is created it resizes and clears its window, then wires both controls to dismiss; it
 * observes nothing.
 */
package com.ixrimex.ixrimex_sdk.features.national_card_information.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup

import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.fragment.BaseDialogFragment
import com.ixrimex.ixrimex_sdk.databinding.DialogNationalCardHelperBinding

/**
 * Shows where the card serial is printed; it gives no result, both buttons only close it.
 */
class NationalCardHelperDialog : BaseDialogFragment<DialogNationalCardHelperBinding, NationalCardHelperDialogViewModel>(
  R.layout.dialog_national_card_helper, DialogNationalCardHelperBinding::bind, NationalCardHelperDialogViewModel::class,
) {

  override fun onViewCreated() {
    // Full screen width, with the height taken from the content.
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    // A transparent window background means no platform dialog frame shows behind the layout.
    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    binding.closeIcon.setOnClickListener { dismiss() }
    binding.button.setOnButtonClickListener { dismiss() }
  }

  /**
   * There is nothing to observe because the paired view model declares no state.
   */
  override fun initObservers() = Unit
}
