/*
 * Implements the user repository over the remote API. Each public operation builds a request from
 * its arguments and from values in LocalDataModule preferences, runs it through checkApiResult
 * inside safeApiCall with a label string, and then maps the response body to a simpler domain
 * result. An Error from that call layer is passed on with its exception unchanged.
 * getIdentificationId stores the enrolled id, which the signature and video uploads later read
 * back from preferences, so those uploads expect enrollment to have stored an id first. getToken
 * writes the access token, refresh token and token type into authentication preferences.
 */
package com.ixrimex.ixrimex_sdk.core.data.repository

import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.base.data.network.Exceptions
import com.ixrimex.ixrimex_sdk.core.base.data.network.safeApiCall
import com.ixrimex.ixrimex_sdk.core.base.network.BaseNetworkHandler
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.di.NetworkModule
import com.ixrimex.ixrimex_sdk.core.data.network.model.BaseResponse
import com.ixrimex.ixrimex_sdk.core.data.network.model.CheckUserCertificateResponse
import com.ixrimex.ixrimex_sdk.core.data.network.model.EnrollResponse
import com.ixrimex.ixrimex_sdk.core.data.network.model.ServerToken
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.IdentificationIdRequest
import com.ixrimex.ixrimex_sdk.core.domain.model.EnrollModel
import com.ixrimex.ixrimex_sdk.core.domain.repository.UserRepository

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal class UserRepositoryImpl : BaseNetworkHandler(), UserRepository {
    /**
     * Sends the file as a multipart part whose field name and file name are both "image", along
     * with the stored identification id and serial number, both read at call time.
     */
    private suspend fun requestUploadSignatureImage(signatureFile: File): ApiResult<BaseResponse<Any>> {
        // No media type is passed here, so the part body carries no content type, unlike the video
        // upload, which sets multipart/form-data.
        val requestFile = signatureFile.asRequestBody()
        val fileToUpload = MultipartBody.Part.createFormData("image", "image", requestFile)

        val apiService = NetworkModule.apiService

        return checkApiResult(
            apiService.uploadSignatureImage(
                LocalDataModule.userPreferences.getIdentificationId(),
                LocalDataModule.userPreferences.getSerialNumber(),
                signatureFile = fileToUpload
            )
        )
    }

    /**
     * Wraps the raw upload so the public method only has to interpret an ApiResult, with the label
     * naming this call.
     */
    private suspend fun uploadSignatureImageSafeCall(signatureFile: File): ApiResult<BaseResponse<Any>> {
        return safeApiCall(
            { requestUploadSignatureImage(signatureFile) },
            "uploadSignatureImageSafeCall error"
        )
    }

    /**
     * Maps the body to a Boolean. A null body gives Exceptions.Unknown, and a body whose
     * isSuccessfulCode is false gives a ResponseErrorException carrying the server's
     * responseMessage. Only a successful code yields Success(true), so Success never holds false.
     */
    override suspend fun uploadSignatureImage(signatureFile: File): ApiResult<Boolean> {
        return when (val result = uploadSignatureImageSafeCall(signatureFile)) {
            is ApiResult.Success -> {
                result.data?.let {
                    if (it.isSuccessfulCode) {
                        ApiResult.Success(true)
                    } else {
                        ApiResult.Error(Exceptions.ResponseErrorException(it.responseMessage))
                    }
                } ?: ApiResult.Error(Exceptions.Unknown)
            }

            is ApiResult.Error -> ApiResult.Error(result.exception)
        }
    }

    /**
     * The endpoint path is passed as an argument rather than fixed in the service, and the server
     * answers with a list of strings.
     */
    private suspend fun requestGetRandomText(): ApiResult<List<String>> {
        val apiService = NetworkModule.apiService

        return checkApiResult(
            apiService.getRandomText("API/V1/Identification/Identifications/Media/Text")
        )
    }

    private suspend fun getRandomTextSafeCall(): ApiResult<List<String>> {
        return safeApiCall({ requestGetRandomText() }, "getRandomTextSafeCall error")
    }

    /**
     * Keeps only the first string. For example, a body of ["abc", "def"] yields Success("abc"). An
     * empty list and a null body both become Exceptions.Unknown, so callers never receive an empty
     * success.
     */
    override suspend fun getRandomText(): ApiResult<String> {
        return when (val result = getRandomTextSafeCall()) {
            is ApiResult.Success -> {
                result.data?.let {
                    if (it.isNotEmpty()) {
                        ApiResult.Success(it.first())
                    } else {
                        ApiResult.Error(Exceptions.Unknown)
                    }
                } ?: ApiResult.Error(Exceptions.Unknown)
            }

            is ApiResult.Error -> ApiResult.Error(result.exception)
        }
    }

    private suspend fun requestUploadVideo(
        serialNumber: String,
        randomText: String,
        videoFile: File
    ): ApiResult<BaseResponse<Any>> {
        // The part is named "File" and keeps the file's own name, so a file called clip.mp4 is
        // sent under that name.
        val requestFile = videoFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val fileToUpload = MultipartBody.Part.createFormData("File", videoFile.name, requestFile)

        val apiService = NetworkModule.apiService

        // The random text from getRandomText is sent as the secondary code; the identification id
        // still comes from preferences.
        return checkApiResult(
            apiService.uploadVideo(
                identificationId = LocalDataModule.userPreferences.getIdentificationId(),
                secondaryCode = randomText,
                serialNumber = serialNumber,
                videoFile = fileToUpload
            )
        )
    }

    private suspend fun uploadVideoSafeCall(
        serialNumber: String,
        randomText: String,
        videoFile: File
    ): ApiResult<BaseResponse<Any>> {
        return safeApiCall(
            { requestUploadVideo(serialNumber, randomText, videoFile) },
            "uploadVideoSafeCall error"
        )
    }

    override suspend fun uploadVideo(randomText: String, videoFile: File): ApiResult<Boolean> {
        // The serial number is read once here and passed down explicitly, whereas the signature
        // upload reads it inside its request builder.
        val serialNumber = LocalDataModule.userPreferences.getSerialNumber()
        // Response handling matches uploadSignatureImage: a null body gives Unknown, a failed code
        // gives the server message, and a successful code gives true.
        return when (val result = uploadVideoSafeCall(serialNumber, randomText, videoFile)) {
            is ApiResult.Success -> {
                result.data?.let {
                    if (it.isSuccessfulCode) {
                        ApiResult.Success(true)
                    } else {
                        ApiResult.Error(Exceptions.ResponseErrorException(it.responseMessage))
                    }
                } ?: ApiResult.Error(Exceptions.Unknown)
            }

            is ApiResult.Error -> ApiResult.Error(result.exception)
        }
    }

    override suspend fun getIdentificationId(
        phoneNumber: String,
        nationalCode: String,
        deviceInformation: String
    ): ApiResult<EnrollModel> {
        // The request and the safe call are written inline here instead of as separate private
        // helpers.
        return when (
            val result = safeApiCall(
                {
                    val apiService = NetworkModule.apiService
                    checkApiResult(
                        apiService.getIdentificationId(
                            "API/V1/Identification/Identifications/Enroll",
                            IdentificationIdRequest(
                                phoneNumber = phoneNumber,
                                nationalCode = nationalCode,
                                checkShahkar = LocalDataModule.userPreferences
                                    .shouldCheckShahkaar(),
                                deviceInformation = deviceInformation
                            )
                        )
                    )
                },
                "getIdentificationId error"
            )
        ) {
            is ApiResult.Success -> {
                val data: EnrollResponse? = result.data
                // The id is saved only when the server returns one. A null id leaves any
                // previously stored id in place, while the model below still carries null.
                data?.id?.let {
                    LocalDataModule.userPreferences.saveIdentificationId(it)
                }
                // Each verified date string becomes a Boolean that is true only when the string is
                // non-null and non-empty. A null body still yields Success, with null fields and
                // all three flags false.
                val enrollModel = EnrollModel(
                    id = data?.id,
                    type = data?.type,
                    phoneNumber = data?.phoneNumber,
                    nationalCode = data?.nationalCode,
                    shahkarVerifiedDateTime = data?.shahkarVerifiedDateTime.isNullOrEmpty().not(),
                    faceRecognitionVerifiedDateTime = data?.faceRecognitionVerifiedDateTime.isNullOrEmpty()
                        .not(),
                    signatureVerifiedDateTime = data?.signatureVerifiedDateTime.isNullOrEmpty().not(),
                    hasCertificate = data?.hasCertificate
                )
                ApiResult.Success(enrollModel)
            }

            is ApiResult.Error -> ApiResult.Error(result.exception)
        }
    }

    override suspend fun checkUserCertificate(phoneNumber: String, nationalCode: String): ApiResult<Boolean> {
        return when (val result = safeApiCall({
            val apiService = NetworkModule.apiService

            checkApiResult(
                apiService.checkUserCertificate(
                    "API/V1/Identification/Identifications/CheckUserCertificate",
                    phoneNumber, nationalCode
                )
            )

        }, "checkUserCertificate error")) {
            is ApiResult.Success -> {
                val data: CheckUserCertificateResponse? = result.data

                // A null body, or a hasCertificate that is null or false, both give
                // Success(false). Only an explicit true gives true.
                ApiResult.Success(data?.hasCertificate == true)
            }

            is ApiResult.Error -> ApiResult.Error(result.exception)
        }
    }

    override suspend fun getToken(
        username: String,
        password: String,
        clientId: String,
        clientSecret: String
    ): ApiResult<String> {
        return when (
            val result = safeApiCall(
                {
                    val apiService = NetworkModule.apiService
                    // Uses the password grant, passing the client credentials together with the
                    // user's username and password.
                    checkApiResult(
                        apiService.getToken(
                            "Identity/connect/token",
                            "password",
                            clientId,
                            clientSecret,
                            username,
                            password
                        )
                    )
                },
                "getToken error"
            )
        ) {
            is ApiResult.Success -> {
                val data: ServerToken? = result.data

                // All three token values are saved before the result is built. For example,
                // tokenType "Bearer" and accessToken "abc" return "Bearer abc". A null body saves
                // nothing and returns Success with an empty string, not an Error.
                data?.let {
                    LocalDataModule.authenticationPreferences.saveAccessToken(it.accessToken)
                    LocalDataModule.authenticationPreferences.saveRefreshToken(it.refreshToken)
                    LocalDataModule.authenticationPreferences.saveTokenType(it.tokenType)

                    ApiResult.Success("${it.tokenType} ${it.accessToken}")
                } ?: ApiResult.Success("")
            }

            is ApiResult.Error -> ApiResult.Error(result.exception)
        }
    }
}
