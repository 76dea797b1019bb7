/*
 * Captures a handwritten signature and uploads it as a file. clearPad sets the starting state,
 * with the stroke button hidden and the primary button disabled. When the pad reports a finished
 * signature, both buttons become usable. The primary button turns the pad's bitmap into a file and
 * passes it to the view model. Upload state for UPLOAD_SIGNATURE_IMAGE then drives the loading
 * indicator and, on success, navigation.
 */
package com.ixrimex.ixrimex_sdk.features.signature_pad

import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.fragment.BaseFragment
import com.ixrimex.ixrimex_sdk.core.common.extension.toFile
import com.ixrimex.ixrimex_sdk.core.data.network.model.RequestTag
import com.ixrimex.ixrimex_sdk.core.domain.enums.ScreenNavigation
import com.ixrimex.ixrimex_sdk.databinding.FragmentSignaturePadBinding
import se.warting.signaturecore.utils.SignedListener

class SignaturePadFragment : BaseFragment<FragmentSignaturePadBinding, SignaturePadViewModel>(
    R.layout.fragment_signature_pad,
    FragmentSignaturePadBinding::bind,
    SignaturePadViewModel::class
) {
    override fun onViewCreated() {
        binding.apply {
            // Nothing can be submitted until the pad reports a signature.
            clearPad()
            val signedListener = object : SignedListener {
                override fun onStartSigning() {
                }

                override fun onSigning() {
                }

                // Shows the stroke button, which clears the pad, and enables submitting.
                override fun onSigned() {
                    twinButton.showStrokeButton()
                    twinButton.enablePrimaryButton()
                }

                // Any clear of the pad returns the buttons to their starting state.
                override fun onClear() {
                    clearPad()
                }
            }
            signaturePad.setOnSignedListener(signedListener)
            twinButton.apply {
                setOnPrimaryButtonClickListener {
                    val signatureBitmap = signaturePad.getSignatureBitmap()
                    val signatureFile = signatureBitmap.toFile(requireContext())
                    // If toFile returns null, no upload starts and nothing changes on screen.
                    if (signatureFile != null) {
                        viewModel.uploadSignatureImage(signatureFile)
                    }
                }
                setOnStrokeButtonClickListener {
                    // The buttons are reset by the listener's onClear, not here.
                    binding.signaturePad.clear()
                }
            }
        }
    }

    override fun initObservers() {
        viewModel.networkViewState.observe(viewLifecycleOwner) {
            // Emissions for other request tags are ignored.
            when (it.requestTag) {
                RequestTag.User.UPLOAD_SIGNATURE_IMAGE -> {
                    if (it.showProgress)
                        binding.twinButton.showLoading()
                    else binding.twinButton.hideLoading()

                    if (it.showSuccess) {
                        navigate(ScreenNavigation.SIGNATURE_PAD)
                    }
                }
                else -> {
                    // Nothing
                }
            }
        }
    }

    /**
     * Called both at setup and from onClear.
     */
    fun clearPad() {
        binding.twinButton.hideStrokeButton()
        binding.twinButton.disablePrimaryButton()
    }
}
