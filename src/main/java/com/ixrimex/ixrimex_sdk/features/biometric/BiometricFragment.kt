package com.ixrimex.ixrimex_sdk.features.biometric

import android.content.Intent
import android.provider.Settings
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.fragment.BaseFragment
import com.ixrimex.ixrimex_sdk.core.util.BiometricUtil
import com.ixrimex.ixrimex_sdk.databinding.FragmentBiometricBinding
import com.ixrimex.ixrimex_sdk.features.main.IxrimexSdkActivity

/**
 * The layout, inflate function and view model class given here are passed to BaseFragment.
 */
internal class BiometricFragment : BaseFragment<FragmentBiometricBinding, BiometricViewModel>(
    R.layout.fragment_biometric,
    FragmentBiometricBinding::bind,
    BiometricViewModel::class
) {
    override fun onViewCreated() {
        // A ready device asks for the prompt: success goes on to the video step, an error ends the
        // flow. Otherwise the sheet offers the security settings or exit.
        if (BiometricUtil.isBiometricReady(requireContext())) {
            BiometricUtil.authenticate(
                requireActivity(),
                onError = { finishActivity() },
                onSucceeded = {
                    navigate(BiometricFragmentDirections.actionBiometricFragmentToVideoFragment())
                }
            )
        } else {
            BiometricBottomSheet(requireContext()).show(
                onExitClick = { finishActivity() },
                onSettingsClick = { startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS)) }
            )
        }
    }

    override fun initObservers() {
    }

    /**
     * If the host is not an IxrimexSdkActivity, the as? cast yields null and nothing happens.
     */
    private fun finishActivity() {
        (requireActivity() as? IxrimexSdkActivity)?.setResultCancel()
    }
}
