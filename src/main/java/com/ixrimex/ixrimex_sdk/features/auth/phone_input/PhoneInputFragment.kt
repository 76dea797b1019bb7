/*
 * Collects a mobile number and a national code, prefilling each from stored user preferences and
 * locking any field that already has a stored value. Every edit is passed to the view model for
 * validation, and the error labels and button state follow the flows it exposes. Pressing the
 * button either runs the Shahkaar check, when no national code is stored, or goes straight to the
 * national card screen. The outcome of that check arrives through networkViewState, which decides
 * whether to navigate onward or to cancel the flow with an EFailure.
 */
package com.ixrimex.ixrimex_sdk.features.auth.phone_input

import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.fragment.BaseFragment
import com.ixrimex.ixrimex_sdk.core.common.extension.setEnableOrDisableBackgroundColor
import com.ixrimex.ixrimex_sdk.core.configuration.ESDKErrorCode
import com.ixrimex.ixrimex_sdk.core.configuration.ESDKErrorDescription
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.network.model.RequestTag
import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure
import com.ixrimex.ixrimex_sdk.core.domain.model.EnrollModel
import com.ixrimex.ixrimex_sdk.core.util.DeviceUtil
import com.ixrimex.ixrimex_sdk.databinding.FragmentPhoneInputBinding
import com.ixrimex.ixrimex_sdk.features.main.MainViewModel
import kotlinx.coroutines.flow.collectLatest

class PhoneInputFragment :
    BaseFragment<FragmentPhoneInputBinding, PhoneInputViewModel>(
        R.layout.fragment_phone_input,
        FragmentPhoneInputBinding::bind,
        PhoneInputViewModel::class
    ) {
    /**
     * Scoped to the host activity, so it outlives this fragment; it supplies the fallback
     * EnrollModel when navigating without a fresh check result.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()

    /**
     * Both getters read the field again on every access, so each call sees the current trimmed
     * text, not a value captured once.
     */
    private val mobileNumber get() = binding.mobileNumberInput.text.toString().trim()
    private val nationalCode get() = binding.nationalCodeInput.text.toString().trim()

    override fun onViewCreated() {

        // The listener is attached before setText, so the prefilled stored number also goes
        // through validation, since setText fires afterTextChanged.
        binding.mobileNumberInput.doAfterTextChanged { viewModel.setPhoneNumberForValidation(mobileNumber) }
        val phoneNumber = LocalDataModule.userPreferences.getPhoneNumber()
        // The field stays editable only when no number is stored; a stored number is shown but
        // cannot be changed.
        binding.mobileNumberInputLayout.setEnableOrDisableBackgroundColor(phoneNumber.isEmpty())
        binding.mobileNumberInput.isEnabled = phoneNumber.isEmpty()
        binding.mobileNumberInput.setText(phoneNumber)

        // This lambda comes before the local val below, so here nationalCode means the trimmed
        // input property, not the stored value.
        binding.nationalCodeInput.doAfterTextChanged { viewModel.setNationalCodeForValidation(nationalCode) }
        // From here to the end of the method this local shadows the property and holds the stored
        // national code.
        val nationalCode = LocalDataModule.userPreferences.getNationalCode()
        binding.nationalCodeInputLayout.setEnableOrDisableBackgroundColor(nationalCode.isEmpty())
        binding.nationalCodeInput.isEnabled = nationalCode.isEmpty()
        binding.nationalCodeInput.setText(nationalCode)

        binding.button.setOnButtonClickListener {
            nextStep()
        }
    }

    private fun nextStep() {
        // Without a stored national code the user has to be verified first
        if (LocalDataModule.userPreferences.getNationalCode().isEmpty())
            // The result comes back asynchronously through the networkViewState observer in
            // initObservers, not as a return value.
            checkShahkaar()
        else
            navigateToNationalCardInformationFragment()
    }

    private fun checkShahkaar() {
        val deviceUtil = DeviceUtil(requireContext())
        viewModel.checkShahkaar(deviceUtil.getDeviceInformationEncoded(), mobileNumber, nationalCode)
    }

    override fun initObservers() {

        // Collection is suspended while the view is below STARTED, and collectLatest drops an
        // unfinished update when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.phoneNumberErrorValidation.collectLatest {
                binding.mobileNumberError.visibility =
                    if (it.errorResId == null) View.GONE else View.VISIBLE
                // A null errorResId both hides the label and clears its text.
                binding.mobileNumberError.text = it.errorResId?.let { resId -> getString(resId) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.nationalCodeErrorValidation.collectLatest {
                binding.nationalCodeError.visibility =
                    if (it.errorResId == null) View.GONE else View.VISIBLE
                binding.nationalCodeError.text = it.errorResId?.let { resId -> getString(resId) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.isValidInformation().collectLatest {
                // The button is enabled only while the combined validation flow emits true.
                binding.button.isEnable = it
            }
        }

        // Only states tagged CHECK_SHAHKAAR are handled; states for other requests are ignored
        // here.
        viewModel.networkViewState.observe(viewLifecycleOwner) { networkViewState ->
            if (networkViewState.requestTag == RequestTag.User.CHECK_SHAHKAAR) {
                if (networkViewState.showProgress)
                    binding.button.showLoading()
                else
                    binding.button.hideLoading()
                if (networkViewState.showSuccess) {
                    with(networkViewState.data) {
                        if (this is EnrollModel) {
                            // Type 2 cancels at once with the same-national-code, different-phone
                            // error; any other type goes on to the certificate check.
                            if (type != 2) {
                                // hasCertificate is nullable, so only an explicit true takes this
                                // branch; null and false both lead to navigation.
                                if (hasCertificate == true) {
                                    val certificate =
                                        LocalDataModule.certificatePreferences.getCertificate()
                                    // Both branches cancel the flow; they differ only in whether a
                                    // certificate is stored locally, and a null or empty value
                                    // selects the NOT_IN_SDK code.
                                    if (certificate.isNullOrEmpty()) {
                                        setResultCancel(
                                            EFailure(
                                                ESDKErrorCode.E_SDK_C_ENROLL_HAS_CERTIFICATE_IN_SERVER_NOT_IN_SDK,
                                                getString(R.string.ixrimex_sdk_revoke_certificate_description)
                                            )
                                        )
                                    } else
                                        setResultCancel(
                                            EFailure(
                                                ESDKErrorCode.E_SDK_C_ENROLL_HAS_CERTIFICATE_IN_SERVER_IN_SDK,
                                                getString(R.string.ixrimex_sdk_revoke_certificate_description)
                                            )
                                        )
                                } else {
                                    // The success flag is cleared on the state object before
                                    // navigating, so the same object delivered again to a new
                                    // observer does not navigate a second time.
                                    networkViewState.showSuccess = false
                                    navigateToNationalCardInformationFragment(this)
                                }
                            } else {
                                setResultCancel(
                                    EFailure(
                                        ESDKErrorCode.E_SDK_C_ENROLL_SAME_NATIONAL_CODE_DIFFERENT_PHONE_NUMBER,
                                        getString(R.string.ixrimex_sdk_revoke_certificate_description)
                                    )
                                )
                            }
                        } else {
                            // Reached when data is not an EnrollModel, including when it is null.
                            setResultCancel(
                                EFailure(
                                    ESDKErrorCode.E_SDK_C_API_NO_CONTENT_RESPONSE,
                                    ESDKErrorDescription.E_SDK_D_API_NO_CONTENT_RESPONSE
                                )
                            )
                        }
                    }
                } else if (networkViewState.showError) {
                    // The message comes from the API result when getErrorFromApiResult finds one,
                    // and otherwise falls back to the default API error description.
                    setResultCancel(
                        EFailure(
                            ESDKErrorCode.E_SDK_C_API_ERROR,
                            getErrorFromApiResult(networkViewState)
                                ?: ESDKErrorDescription.E_SDK_D_API_ERROR
                        )
                    )
                }
            }
        }
    }

    /**
     * An explicit model takes precedence over mainViewModel.enrollModel; if both are null, the
     * call does nothing and the screen stays as it is.
     */
    private fun navigateToNationalCardInformationFragment(
        enrollModel: EnrollModel? = null
    ) {
        (enrollModel ?: mainViewModel.enrollModel)?.let {
            navigate(
                PhoneInputFragmentDirections.actionPhoneInputFragmentToNationalCardInformationFragment(
                    it
                )
            )
        }
    }

    private fun navigateToVerifyCodeFragment() {
        navigate(PhoneInputFragmentDirections.actionPhoneInputFragmentToVerifyCodeFragment())
    }

    private fun navigateToRevokeCertificateFragment(phoneNumber: String, nationalCode: String) {
        navigate(
            PhoneInputFragmentDirections.actionPhoneInputFragmentToRevokeCertificateFragment(
                phoneNumber,
                nationalCode
            )
        )
    }
}
