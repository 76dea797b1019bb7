/*
 * Contract for issuing a certificate from UserInformation and revoking one by phone number,
 * national code and an integer reason. Both calls suspend and return ApiResult<Boolean>.
 */
package com.ixrimex.ixrimex_sdk.core.domain.repository

import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.UserInformation

interface CertificateRepository {
    suspend fun issueCertificate(userInformation: UserInformation): ApiResult<Boolean>

    suspend fun revokeCertificate(
        phoneNumber: String,
        nationalCode: String,
        reason: Int
    ): ApiResult<Boolean>
}
