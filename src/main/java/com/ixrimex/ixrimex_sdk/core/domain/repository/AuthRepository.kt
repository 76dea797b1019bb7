/*
 * Contract for sending the SMS and checking the one-time code. Both calls suspend and wrap a
 * Boolean outcome in ApiResult.
 */
package com.ixrimex.ixrimex_sdk.core.domain.repository

import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult

interface AuthRepository {
    suspend fun sendSms(
        phoneNumber: String,
        nationalCode: String,
        shahkaar: Boolean
    ): ApiResult<Boolean>

    suspend fun verifyOtpCode(code: String): ApiResult<Boolean>
}
