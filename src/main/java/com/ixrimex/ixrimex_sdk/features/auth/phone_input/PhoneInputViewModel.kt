package com.ixrimex.ixrimex_sdk.features.auth.phone_input

import androidx.lifecycle.viewModelScope
import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import com.ixrimex.ixrimex_sdk.core.data.network.model.RequestTag
import com.ixrimex.ixrimex_sdk.core.domain.model.ErrorValidation
import com.ixrimex.ixrimex_sdk.core.util.Validation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class PhoneInputViewModel : BaseViewModel() {

    private var _phoneNumberErrorValidation = MutableStateFlow(ErrorValidation())
    val phoneNumberErrorValidation: StateFlow<ErrorValidation> = _phoneNumberErrorValidation.asStateFlow()

    private var _nationalCodeErrorValidation = MutableStateFlow(ErrorValidation())
    val nationalCodeErrorValidation: StateFlow<ErrorValidation> = _nationalCodeErrorValidation.asStateFlow()

    fun setPhoneNumberForValidation(phoneNumber: String) {
        _phoneNumberErrorValidation.value = Validation.getErrorValidationMobileNumber(phoneNumber)
    }

    fun setNationalCodeForValidation(nationalCode: String) {
        _nationalCodeErrorValidation.value = Validation.getErrorValidationNationalCode(nationalCode)
    }

    // Valid when neither the phone number nor the national code has an error
    fun isValidInformation(): Flow<Boolean> =
        combine(phoneNumberErrorValidation, nationalCodeErrorValidation) { phoneNumber, nationalCode ->
            !phoneNumber.isError && !nationalCode.isError
        }

    fun checkShahkaar(deviceInformation: String?, phoneNumber: String, nationalCode: String) {
        viewModelScope.launch {

            networkLoading(RequestTag.User.CHECK_SHAHKAAR)

            val result = RepositoryModule.userRepository.getIdentificationId(
                phoneNumber,
                nationalCode,
                deviceInformation.orEmpty()
            )

            // Kept once the lookup succeeds: every later step reads them from the preferences
            if (result is ApiResult.Success) {
                LocalDataModule.userPreferences.savePhoneNumber(phoneNumber)
                LocalDataModule.userPreferences.saveNationalCode(nationalCode)
            }
            observeNetworkState(result, RequestTag.User.CHECK_SHAHKAAR)

        }
    }
}
