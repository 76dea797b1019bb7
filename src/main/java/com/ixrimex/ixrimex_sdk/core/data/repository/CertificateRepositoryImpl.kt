/*
 * Wraps the certificate issue and revoke web calls in safeApiCall and keeps the local certificate
 * store in step with their outcome. issueCertificate reads the identification id from user
 * preferences, sends it with the user information, and saves the certificate that comes back.
 * revokeCertificate sends the phone number, national code and reason, and clears all certificate
 * preferences if the call succeeds. Both reduce the response to ApiResult<Boolean> and pass any
 * call error through unchanged.
 */
package com.ixrimex.ixrimex_sdk.core.data.repository

import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.base.data.network.Exceptions
import com.ixrimex.ixrimex_sdk.core.base.data.network.safeApiCall
import com.ixrimex.ixrimex_sdk.core.base.network.BaseNetworkHandler
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.di.NetworkModule
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.RevokeCertificateRequest
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.UserInformation
import com.ixrimex.ixrimex_sdk.core.domain.repository.CertificateRepository

internal class CertificateRepositoryImpl : BaseNetworkHandler(), CertificateRepository {
    override suspend fun issueCertificate(userInformation: UserInformation): ApiResult<Boolean> {
        return when (val result = safeApiCall(
            apiCall = {
                val apiService = NetworkModule.apiService
                val identificationId: String = LocalDataModule.userPreferences.getIdentificationId()
                checkApiResult(apiService.issueCertificate(identificationId, userInformation))
            },
            message = "issueCertificate error"
        )) {
            is ApiResult.Success -> {
                // A Success whose body is null, or whose certificate is null or empty, becomes an
                // Error carrying the server's description. So true is returned only after a
                // non-empty certificate has been stored.
                val certificate = result.data?.certificate
                if (!certificate.isNullOrEmpty()) {
                    LocalDataModule.certificatePreferences.saveCertificate(certificate)
                    ApiResult.Success(true)
                } else
                    ApiResult.Error(
                        Exceptions.ResponseErrorException(
                            result.data?.description
                        )
                    )
            }

            is ApiResult.Error -> {
                // The exception is moved into a new Error so that it fits the Boolean result type
                // of this method.
                ApiResult.Error(result.exception)
            }
        }
    }

    override suspend fun revokeCertificate(
        phoneNumber: String,
        nationalCode: String,
        reason: Int
    ): ApiResult<Boolean> {
        return when (val result = safeApiCall(
            apiCall = {
                val apiService = NetworkModule.apiService
                val request = RevokeCertificateRequest(
                    phoneNumber = phoneNumber,
                    nationalCode = nationalCode,
                    reason = reason
                )
                checkApiResult(apiService.revokeCertificate(nationalCode, request))
            },
            message = "revokeCertificate error"
        )) {
            is ApiResult.Success -> {
                // This runs only after the server call succeeds, so a failed revoke leaves the
                // stored certificate in place.
                LocalDataModule.certificatePreferences.removeAllValues()
                ApiResult.Success(true)
            }

            is ApiResult.Error -> {
                ApiResult.Error(result.exception)
            }
        }
    }

}
