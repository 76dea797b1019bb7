/*
 * Drives the one-time code step of sign-in: a six-digit code is typed or filled in from an SMS,
 * checked and sent through VerifyCodeViewModel, and a successful verification moves on via
 * navigate. The view model's flows, LiveData and network view state control button enabling,
 * loading indicators, the countdown text and the resend link. While the fragment is started, an
 * SMS receiver waits for the Play services user-consent intent. Launching that intent and getting
 * RESULT_OK yields the message text, whose first six-digit run fills the input, and the text
 * watcher then submits it.
 */
package com.ixrimex.ixrimex_sdk.features.auth.verify_code

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.fragment.BaseFragment
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.network.model.RequestTag
import com.ixrimex.ixrimex_sdk.core.domain.enums.ScreenNavigation
import com.ixrimex.ixrimex_sdk.core.util.SmsBroadcastReceiver
import com.ixrimex.ixrimex_sdk.databinding.FragmentVerifyCodeBinding
import com.ixrimex.ixrimex_sdk.features.main.MainViewModel
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.util.regex.Matcher
import java.util.regex.Pattern

class VerifyCodeFragment :
    BaseFragment<FragmentVerifyCodeBinding, VerifyCodeViewModel>(
        R.layout.fragment_verify_code,
        FragmentVerifyCodeBinding::bind,
        VerifyCodeViewModel::class
    ) {

    /**
     * Scoped to the host activity, so the keyboard state read here is shared with it.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Replaced with a new instance on every onStart and unregistered in onStop.
     */
    private var smsBroadcastReceiver: SmsBroadcastReceiver? = null

    override fun onViewCreated() {
        startSmartUserConsent()
        binding.apply {
            progressWizard.setProgress(getProgressWizard(ScreenNavigation.OTP))

            // The phone number can be edited only when no number is stored yet.
            editPhoneNumber.isEnabled = LocalDataModule.userPreferences.getPhoneNumber().isEmpty()
            otpInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Each edit pushes the current trimmed code for validation, and six characters
                    // submit it automatically, so pasting "123456" verifies at once.
                    viewModel.setActivationCodeForValidation(code)
                    if (code.length == 6)
                        verifyOtpCode()
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
            otpInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE && !viewModel.errorValidation.value.isError) {
                    verifyOtpCode()
                    true
                } else false
            }
            twinButton.apply {
                setOnPrimaryButtonClickListener { verifyOtpCode() }
                setOnStrokeButtonClickListener { backButtonClicked() }
            }

            closeIcon.setOnClickListener { backButtonClicked() }
            resend.setOnClickListener { resendSms() }
            editPhoneNumber.setOnClickListener { backButtonClicked() }
        }
    }

    private fun verifyOtpCode() {
        viewModel.verifyOtpCode(code)
    }

    private fun resendSms() {
        viewModel.resendSms()
    }

    /**
     * Read fresh on each access, so it always reflects the field's current trimmed text.
     */
    private val code get() = binding.otpInput.text.toString().trim()

    override fun initObservers() {
        // Collects only while the view is at least started, so UI updates stop when it is hidden.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            mainViewModel.isKeyboardOpen.collect {
                binding.mobileNumberIcon.isVisible = !it
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.errorValidation.collect {
                binding.twinButton.isEnabled = !it.isError
            }
        }
        viewModel.timer.observe(viewLifecycleOwner) {
            binding.timer.text = it
        }
        viewModel.showResend.observe(viewLifecycleOwner) {
            // The resend link and the timer text take turns, and only one of them is visible at a
            // time.
            if (it == true && binding.resend.isVisible.not()) {
                binding.resend.isVisible = true
                binding.timer.isVisible = false
            } else {
                binding.resend.isVisible = false
                binding.timer.isVisible = true
            }
        }

        viewModel.networkViewState.observe(viewLifecycleOwner) { state ->
            when (state.requestTag) {
                RequestTag.Auth.VERIFY_OTP_CODE -> {
                    if (state.showProgress)
                        binding.twinButton.showLoading()
                    else
                        binding.twinButton.hideLoading()
                    if (state.showSuccess) {
                        // Clearing the flag stops a replayed state, for example after the view is
                        // recreated and LiveData sends its last value again, from navigating a
                        // second time.
                        state.showSuccess= false
                        navigateToNextScreen()
                    }
                }
                RequestTag.Auth.RESEND_SMS -> {
                    when {
                        state.showProgress -> {
                            showResendCodeLoading()
                        }
                        state.showSuccess -> {
                            hideResendCodeLoading()
                            // The countdown restarts only when the success payload is a Boolean.
                            if (state.data is Boolean)
                                viewModel.startCountDownTimer()
                        }
                        else -> {
                            hideResendCodeLoading()
                        }
                    }
                }
            }
        }
    }

    private fun showResendCodeLoading() {
        binding.apply {
            resendLoading.isVisible = true
            // Invisible rather than gone, so the link keeps its space while the spinner shows.
            resend.isInvisible = true
        }
    }

    private fun hideResendCodeLoading() {
        binding.apply {
            resendLoading.isVisible = false
            resend.isVisible = true
        }

    }

    private fun navigateToNextScreen() {
        navigate(ScreenNavigation.OTP)
    }


    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so SMS broadcasts are handled only while the
        // screen is started.
        registerBroadcastReceiver()
    }

    override fun onStop() {
        super.onStop()
        requireActivity().unregisterReceiver(smsBroadcastReceiver)
    }


    private fun startSmartUserConsent() {
        val client = SmsRetriever.getClient(requireActivity())
        // A null sender means a consent prompt can appear for a message from any sender.
        client.startSmsUserConsent(null)
    }

    private fun getOtpFromMessage(message: String) {
        // The empty alternative lets a match start anywhere, so this takes the first run of six
        // digits, e.g. "code 123456." gives "123456".
        val otpPattern: Pattern = Pattern.compile("(|^)\\d{6}")
        val matcher: Matcher = otpPattern.matcher(message)
        if (matcher.find()) {
            // Setting the text fires the watcher, which then submits the code.
            binding.otpInput.setText(matcher.group(0))
        }
    }

    private fun registerBroadcastReceiver() {
        smsBroadcastReceiver = SmsBroadcastReceiver()
        smsBroadcastReceiver?.setSmsBroadcastReceiverListener(object :
            SmsBroadcastReceiver.SmsBroadcastReceiverListener {

            override fun onSuccess(intent: Intent?) {
                // The intent opens the system consent dialog, and its result arrives in
                // smsActivityResultLauncher.
                smsActivityResultLauncher.launch(intent)
            }

            override fun onFailure() {
            }
        })

        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Requiring the SmsRetriever send permission limits which senders can deliver this
        // broadcast to the exported receiver.
        ContextCompat.registerReceiver(
            requireActivity(),
            smsBroadcastReceiver,
            intentFilter,
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created.
     */
    private val smsActivityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                    if (message != null) {
                        getOtpFromMessage(message)
                    }
                }
            }
        }

}
