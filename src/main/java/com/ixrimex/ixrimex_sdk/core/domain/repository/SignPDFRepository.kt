/*
 * Two-step signing contract: getDigest returns a digest string for a document. sign then submits
 * the signed digest, along with the certificate, document, participant and signature settings.
 */
package com.ixrimex.ixrimex_sdk.core.domain.repository

import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult

interface SignPDFRepository {
    suspend fun getDigest(
        certificate: String,
        documentId: String,
        participantId: String,
        certificationLevel: Int,
        reason: String,
        location: String,
    ): ApiResult<String>

    suspend fun sign(
        signerCertificate: String,
        documentId: String,
        participantId: String,
        certificationLevel: Int,
        reason: String,
        location: String,
        signedDigest: String,
    ): ApiResult<Boolean>
}
