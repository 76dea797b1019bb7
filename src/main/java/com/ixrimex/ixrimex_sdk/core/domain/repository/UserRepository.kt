/*
 * Suspending user-enrollment contract covering several steps: checking for a certificate, getting
 * an EnrollModel from device information and fetching a random text. It also uploads a video with
 * that text and a signature image, and gets a token from client credentials, with every result
 * wrapped in ApiResult.
 */
package com.ixrimex.ixrimex_sdk.core.domain.repository

import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.domain.model.EnrollModel
import java.io.File

interface UserRepository {
    suspend fun checkUserCertificate(
        phoneNumber: String,
        nationalCode: String
    ): ApiResult<Boolean>

    suspend fun getIdentificationId(
        phoneNumber: String,
        nationalCode: String,
        deviceInformation: String
    ): ApiResult<EnrollModel>

    suspend fun getRandomText(): ApiResult<String>

    suspend fun uploadVideo(
        randomText: String,
        videoFile: File
    ): ApiResult<Boolean>

    suspend fun uploadSignatureImage(signatureFile: File): ApiResult<Boolean>

    suspend fun getToken(
        username: String,
        password: String,
        clientId: String,
        clientSecret: String
    ): ApiResult<String>

}
