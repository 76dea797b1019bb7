package com.ixrimex.ixrimex_sdk.features.biometric

import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.fragment.BaseFragment
import com.ixrimex.ixrimex_sdk.databinding.FragmentBiometricBinding
import com.ixrimex.ixrimex_sdk.features.main.IxrimexSdkActivity

/**
 * The layout, inflate function and view model class given here are passed to BaseFragment.
 */
internal class BiometricFragment : BaseFragment<FragmentBiometricBinding, BiometricViewModel>(
    R.layout.fragment_biometric,
    FragmentBiometricBinding::inflate,
    BiometricViewModel::class
) {
    override fun onViewCreated() {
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
