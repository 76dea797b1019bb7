/*
 * Drives a two-request PDF signing flow over the network API for one document and participant.
 * getDigest posts a DigestOrSignPDFRequest with signatureAlgorithm 2 and the signer certificate,
 * and returns the digest string from the response. sign posts the same request shape with
 * signatureAlgorithm 3 plus a signedDigest. Neither method touches local storage, and both turn
 * any safeApiCall error into an Error of their own result type.
 */
package com.ixrimex.ixrimex_sdk.core.data.repository

import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.base.data.network.Exceptions
import com.ixrimex.ixrimex_sdk.core.base.data.network.safeApiCall
import com.ixrimex.ixrimex_sdk.core.base.network.BaseNetworkHandler
import com.ixrimex.ixrimex_sdk.core.data.di.NetworkModule
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.DigestOrSignPDFRequest
import com.ixrimex.ixrimex_sdk.core.domain.repository.SignPDFRepository

internal class SignPDFRepositoryImpl : BaseNetworkHandler(), SignPDFRepository {
    override suspend fun getDigest(
        certificate: String,
        documentId: String,
        participantId: String,
        certificationLevel: Int,
        reason: String,
        location: String
    ): ApiResult<String> {

        // The request is built outside safeApiCall, so only the network call itself is wrapped.
        // Unlike in sign, signedDigest is left out here.
        val request = DigestOrSignPDFRequest(
            signatureAlgorithm = 2,
            signerCertificate = certificate,
            certificationLevel = certificationLevel,
            reason = reason,
            location = location
        )

        return when (val result = safeApiCall(
            apiCall = {
                val apiService = NetworkModule.apiService
                checkApiResult(apiService.getDigest(documentId, participantId, request))
            },
            message = "pdfDigest error"
        )) {
            is ApiResult.Success -> {
                val data = result.data
                if (data != null) {
                    val digest = data.digest
                    // Both a null body and a null or empty digest map to Exceptions.Unknown, so a
                    // Success here always carries a non-empty digest.
                    if (digest.isNullOrEmpty())
                        ApiResult.Error(Exceptions.Unknown)
                    else
                        ApiResult.Success(digest)
                } else
                    ApiResult.Error(Exceptions.Unknown)
            }

            is ApiResult.Error -> {
                // The call's exception is passed through unchanged, re-wrapped for the String
                // result type.
                ApiResult.Error(result.exception)
            }
        }
    }

    override suspend fun sign(
        signerCertificate: String,
        documentId: String,
        participantId: String,
        certificationLevel: Int,
        reason: String,
        location: String,
        signedDigest: String
    ): ApiResult<Boolean> {
        // This request differs from the digest request only in its signatureAlgorithm and in
        // carrying signedDigest. The other fields come straight from the caller.
        val request = DigestOrSignPDFRequest(
            signatureAlgorithm = 3,
            signerCertificate = signerCertificate,
            certificationLevel = certificationLevel,
            reason = reason,
            location = location,
            signedDigest = signedDigest
        )
        return when (val result =
            safeApiCall(
                apiCall = {
                    val apiService = NetworkModule.apiService
                    checkApiResult(apiService.signPDF(documentId, participantId, request))
                },
                message = "pdfSignature error"
            )) {
            is ApiResult.Success -> {
                // The response body is not inspected: any Success from safeApiCall is reported as
                // true, whatever data it holds.
                ApiResult.Success(true)
            }

            is ApiResult.Error -> {
                // Errors from the call are passed on with the same exception, re-wrapped for the
                // Boolean result type.
                ApiResult.Error(result.exception)
            }
        }
    }
}
