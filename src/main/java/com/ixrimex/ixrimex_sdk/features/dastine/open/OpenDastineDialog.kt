package com.ixrimex.ixrimex_sdk.features.dastine.open

import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.fragment.BaseDialogFragment
import com.ixrimex.ixrimex_sdk.core.common.extension.openDastineApp
import com.ixrimex.ixrimex_sdk.databinding.DialogOpenDastineBinding

/**
 * Asks the user to open the Dastine app, whose socket did not answer. Both buttons end the
 * activity with a cancel result: the user retries once the app runs.
 */
class OpenDastineDialog :
    BaseDialogFragment<DialogOpenDastineBinding, OpenDastineViewModel>(
        R.layout.dialog_open_dastine,
        DialogOpenDastineBinding::bind,
        OpenDastineViewModel::class
    ) {

    override fun onViewCreated() {
        binding.apply {
            // Only the buttons close it, so the activity under it always gets a result.
            setUpModalWindow()

            twinButton.setOnPrimaryButtonClickListener {
                requireContext().openDastineApp()
                setResultCancel()
            }
            twinButton.setOnStrokeButtonClickListener {
                setResultCancel()
            }
        }
    }

    override fun initObservers() {}

    companion object {
        fun newInstance() = OpenDastineDialog()
    }
}
