/*
 * Suspending contract for document work. It fetches a DocumentResponse by id and marks a document
 * as confirmed, seen or rejected for one participant. It also fills fields from a list of
 * FillDocumentFieldRequest. Every call wraps its result in ApiResult.
 */
package com.ixrimex.ixrimex_sdk.core.domain.repository

import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.data.network.model.DocumentResponse
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.FillDocumentFieldRequest

interface DocumentRepository {
    suspend fun getDocument(
        id: String,
        returnStructure: Int
    ): ApiResult<DocumentResponse>

    suspend fun confirmDocument(
        documentId: String,
        participantId: String
    ): ApiResult<Boolean>

    suspend fun seenDocument(
        documentId: String,
        participantId: String
    ): ApiResult<Boolean>

    suspend fun rejectDocument(
        documentId: String,
        participantId: String
    ): ApiResult<Boolean>

    suspend fun fillDocument(
        documentId: String,
        fields: List<FillDocumentFieldRequest>
    ): ApiResult<Boolean>
}
