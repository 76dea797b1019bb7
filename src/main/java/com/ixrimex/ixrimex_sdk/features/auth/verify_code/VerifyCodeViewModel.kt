/*
 * Drives the one-time-code verification screen by validating the typed code, counting down before
 * a resend is allowed, and sending verify and resend requests. The countdown starts in init, so it
 * runs as soon as the view model exists. Each call to startCountDownTimer hides the resend option
 * and launches a new countdown. Both network calls mark loading under a RequestTag, call the auth
 * repository, and then pass the result to observeNetworkState under the same tag.
 */
package com.ixrimex.ixrimex_sdk.features.auth.verify_code

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import com.ixrimex.ixrimex_sdk.core.data.network.model.RequestTag
import com.ixrimex.ixrimex_sdk.core.domain.model.ErrorValidation
import com.ixrimex.ixrimex_sdk.core.util.Validation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Locale

class VerifyCodeViewModel : BaseViewModel() {

    private var _errorValidation = MutableStateFlow(ErrorValidation())
    val errorValidation: StateFlow<ErrorValidation> = _errorValidation.asStateFlow()

    private val _timer = MutableLiveData<String>()
    val timer: LiveData<String> = _timer

    private val _showResend = MutableLiveData(false)
    val showResend: LiveData<Boolean> = _showResend


    fun setActivationCodeForValidation(code: String) {
        // The whole validation state is replaced on every call, so observers always see the result
        // for the latest code.
        _errorValidation.value = Validation.getErrorValidationActivationCode(code)
    }

    init {
        startCountDownTimer()
    }


    fun startCountDownTimer() {
        val totalSeconds = 90
        // Resend is hidden before the countdown starts and is only shown again when the loop ends.
        _showResend.value = false
        viewModelScope.launch {

            // Publish the remaining time as mm:ss once per second, then allow resending
            for (remaining in totalSeconds downTo 0) {
                // Minutes come from integer division and seconds from the remainder, so 75 becomes
                // "01:15" and 90 becomes "01:30".
                _timer.value = String.format(Locale.US, "%02d:%02d", remaining / 60, remaining % 60)
                delay(1000)
            }
            // The loop runs 91 times, from 90 down to 0, with a one-second delay after each, so
            // this runs about 91 seconds after launch.
            _showResend.value = true
        }
    }

    fun verifyOtpCode(code: String) {
        viewModelScope.launch {

            networkLoading(RequestTag.Auth.VERIFY_OTP_CODE)

            val result = RepositoryModule.authRepository.verifyOtpCode(code)

            // Reusing the tag from networkLoading links this result to the loading state set
            // before the request.
            observeNetworkState(result, RequestTag.Auth.VERIFY_OTP_CODE)

        }
    }

    fun resendSms() {
        viewModelScope.launch {

            networkLoading(RequestTag.Auth.RESEND_SMS)

            // The resend uses the phone number, national code and check flag saved in user
            // preferences, not values passed in by the caller.
            val result = RepositoryModule.authRepository.sendSms(
                LocalDataModule.userPreferences.getPhoneNumber(),
                LocalDataModule.userPreferences.getNationalCode(),
                LocalDataModule.userPreferences.shouldCheckShahkaar()
            )

            observeNetworkState(result, RequestTag.Auth.RESEND_SMS)

        }
    }


}
