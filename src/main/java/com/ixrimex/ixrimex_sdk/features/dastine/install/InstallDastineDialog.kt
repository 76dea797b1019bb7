package com.ixrimex.ixrimex_sdk.features.dastine.install

import android.content.Intent
import android.net.Uri
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.fragment.BaseDialogFragment
import com.ixrimex.ixrimex_sdk.databinding.DialogInstallDastineBinding

/**
 * Asks the user to install the Dastine app. Shown by the transparent IxrimexSdkActivity, so both
 * buttons end the activity with a cancel result: the user retries once the app is installed.
 */
class InstallDastineDialog :
    BaseDialogFragment<DialogInstallDastineBinding, InstallDastineViewModel>(
        R.layout.dialog_install_dastine,
        DialogInstallDastineBinding::bind,
        InstallDastineViewModel::class
    ) {

    override fun onViewCreated() {
        binding.apply {
            // Only the buttons close it, so the activity under it always gets a result.
            setUpModalWindow()

            twinButton.setOnPrimaryButtonClickListener {
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$DASTINE_PACKAGE"))
                )
                setResultCancel()
            }
            twinButton.setOnStrokeButtonClickListener {
                setResultCancel()
            }
        }
    }

    override fun initObservers() {}

    companion object {
        private const val DASTINE_PACKAGE = "ir.tejaratsign.special.dastine"

        fun newInstance() = InstallDastineDialog()
    }
}
