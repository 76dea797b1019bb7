/*
 * Maps the document REST calls onto ApiResult through safeApiCall and checkApiResult. Each call
 * gets its own error message. Only fillDocument inspects the body beyond what checkApiResult does.
 */
package com.ixrimex.ixrimex_sdk.core.data.repository

import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.base.data.network.Exceptions
import com.ixrimex.ixrimex_sdk.core.base.data.network.safeApiCall
import com.ixrimex.ixrimex_sdk.core.base.network.BaseNetworkHandler
import com.ixrimex.ixrimex_sdk.core.data.di.NetworkModule
import com.ixrimex.ixrimex_sdk.core.data.network.model.DocumentResponse
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.FillDocumentFieldRequest
import com.ixrimex.ixrimex_sdk.core.domain.repository.DocumentRepository

/**
 * Confirm, seen and reject pass on the server's Boolean answer; fill passes on its succeeded
 * flag, and a refusal carries the server's message.
 */
internal class DocumentRepositoryImpl : BaseNetworkHandler(), DocumentRepository {
    /**
     * returnStructure is passed straight through as the query value.
     */
    override suspend fun getDocument(id: String, returnStructure: Int): ApiResult<DocumentResponse> {
        return safeApiCall(
            apiCall = { checkApiResult(NetworkModule.apiService.getDocument(id, returnStructure)) },
            message = "getDocument error"
        )
    }

    /**
     * The same shape repeats for seen and reject: only the service method and error message
     * change.
     */
    override suspend fun confirmDocument(documentId: String, participantId: String): ApiResult<Boolean> {
        return safeApiCall(
            apiCall = { checkApiResult(NetworkModule.apiService.confirmDocument(documentId, participantId)) },
            message = "confirmDocument error"
        )
    }

    override suspend fun seenDocument(documentId: String, participantId: String): ApiResult<Boolean> {
        return safeApiCall(
            apiCall = { checkApiResult(NetworkModule.apiService.seenDocument(documentId, participantId)) },
            message = "seenDocument error"
        )
    }

    override suspend fun rejectDocument(documentId: String, participantId: String): ApiResult<Boolean> {
        return safeApiCall(
            apiCall = { checkApiResult(NetworkModule.apiService.rejectDocument(documentId, participantId)) },
            message = "rejectDocument error"
        )
    }

    /**
     * The outcome rests on two checks: safeApiCall covers the call itself, and the body's
     * succeeded flag decides the rest.
     */
    override suspend fun fillDocument(
        documentId: String,
        fields: List<FillDocumentFieldRequest>
    ): ApiResult<Boolean> {
        // The when re-wraps the result, because the body type FillDocumentResponse is narrowed to
        // a Boolean result.
        return when (val result = safeApiCall(
            apiCall = { checkApiResult(NetworkModule.apiService.fillDocument(documentId, fields)) },
            message = "fillDocument error"
        )) {
            is ApiResult.Success -> {
                // Only true counts as success. A false or null succeeded flag gives an Error
                // carrying the server's message, which may itself be null.
                if (result.data.succeeded == true) ApiResult.Success(true)
                else ApiResult.Error(Exceptions.ResponseErrorException(result.data.message))
            }

            is ApiResult.Error -> ApiResult.Error(result.exception)
        }
    }
}
