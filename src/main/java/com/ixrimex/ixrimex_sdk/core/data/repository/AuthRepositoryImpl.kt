/*
 * Runs the OTP send and verify calls through safeApiCall, each with its own error message, and
 * passes every Retrofit response through checkApiResult.
 */
package com.ixrimex.ixrimex_sdk.core.data.repository

import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.base.data.network.safeApiCall
import com.ixrimex.ixrimex_sdk.core.base.network.BaseNetworkHandler
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.di.NetworkModule
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.OtpRequest
import com.ixrimex.ixrimex_sdk.core.domain.repository.AuthRepository

/**
 * The server answers both calls with a Boolean body, passed on as the result.
 */
internal class AuthRepositoryImpl : BaseNetworkHandler(), AuthRepository {
    /**
     * The phone number, national code and shahkaar flag are sent exactly as given.
     */
    override suspend fun sendSms(
        phoneNumber: String,
        nationalCode: String,
        shahkaar: Boolean
    ): ApiResult<Boolean> {
        // The service is fetched inside the lambda, so each call uses whatever NetworkModule holds
        // at that moment.
        return safeApiCall(
            apiCall = {
                val apiService = NetworkModule.apiService
                checkApiResult(
                    apiService.sendSms(
                        OtpRequest(contact = phoneNumber, nationalCode = nationalCode, shahkaar = shahkaar)
                    )
                )
            },
            message = "sendSms error"
        )
    }

    /**
     * Sends the stored phone number and national code, not the values passed to sendSms. If those
     * values differ from the stored ones, the code is checked against a different contact.
     */
    override suspend fun verifyOtpCode(code: String): ApiResult<Boolean> {
        return safeApiCall(
            apiCall = {
                val apiService = NetworkModule.apiService
                // The code is checked against the one sent to the stored phone number.
                val request = OtpRequest(
                    contact = LocalDataModule.userPreferences.getPhoneNumber(),
                    nationalCode = LocalDataModule.userPreferences.getNationalCode(),
                    otp = code
                )
                checkApiResult(apiService.verifyOtpCode(request))
            },
            message = "verifyOtpCode error"
        )
    }
}
