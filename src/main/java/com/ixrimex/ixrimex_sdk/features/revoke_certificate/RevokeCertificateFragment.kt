/*
 * Shows a confirmation screen for revoking a certificate. The close icon and the stroke button
 * both cancel through setResultCancel. The primary button passes the phone number and national
 * code from the navigation arguments to the view model. The observer mirrors the revoke request's
 * progress on the twin button and moves to the phone input screen once the request succeeds.
 */
package com.ixrimex.ixrimex_sdk.features.revoke_certificate

import androidx.navigation.fragment.navArgs

import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.fragment.BaseFragment
import com.ixrimex.ixrimex_sdk.core.data.network.model.RequestTag
import com.ixrimex.ixrimex_sdk.core.domain.model.NetworkViewState
import com.ixrimex.ixrimex_sdk.databinding.FragmentRevokeCertificateBinding

class RevokeCertificateFragment :
    BaseFragment<FragmentRevokeCertificateBinding, RevokeCertificateViewModel>(
        R.layout.fragment_revoke_certificate, FragmentRevokeCertificateBinding::bind,
        RevokeCertificateViewModel::class
    ) {

    /**
     * Parsed lazily on first access. Parsing throws IllegalArgumentException if either argument is
     * absent or null.
     */
    private val navArgs by navArgs<RevokeCertificateFragmentArgs>()

    override fun onViewCreated() {
        with(binding) {
            close.setOnClickListener {
                setResultCancel()
            }
            twinButton.setOnStrokeButtonClickListener {
                setResultCancel()
            }
            twinButton.setOnPrimaryButtonClickListener {
                viewModel.revokeCertificate(navArgs.phoneNumber, navArgs.nationalCode)
            }
        }
    }

    override fun initObservers() {
        viewModel.networkViewState.observe(viewLifecycleOwner) { state: NetworkViewState ->
            when (state.requestTag) {
                // Only states tagged REVOKE_CERTIFICATE drive this screen. States with any other
                // tag fall to the empty branch and are ignored.
                RequestTag.Certificate.REVOKE_CERTIFICATE -> {
                    if (state.showProgress) {
                        binding.twinButton.showLoading()
                    } else {
                        binding.twinButton.hideLoading()
                    }

                    // On success the screen navigates away. Otherwise loading is simply hidden and
                    // the user stays here and can retry or cancel.
                    if (state.showSuccess) {
                        navigateToPhoneInputFragment()
                    }
                }

                else -> {}
            }
        }
    }

    private fun navigateToPhoneInputFragment() {
        val action =
            RevokeCertificateFragmentDirections.actionRevokeCertificateFragmentToPhoneInputFragment()
        navigate(action)
    }
}
