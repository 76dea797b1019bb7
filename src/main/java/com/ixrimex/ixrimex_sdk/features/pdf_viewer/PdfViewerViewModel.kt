/*
 * Drives a PDF document screen: it fetches a document by id and tells the server that a
 * participant has seen, rejected or confirmed it. Each method launches a coroutine in
 * viewModelScope, so any pending call stops when the ViewModel is cleared. Every call first
 * signals loading under its own RequestTag, then passes the repository result to
 * observeNetworkState under that same tag, so observers can tell the four requests apart.
 */
package com.ixrimex.ixrimex_sdk.features.pdf_viewer

import androidx.lifecycle.viewModelScope
import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import com.ixrimex.ixrimex_sdk.core.data.network.model.DocumentResponse
import com.ixrimex.ixrimex_sdk.core.data.network.model.RequestTag
import com.ixrimex.ixrimex_sdk.core.data.network.model.WorkflowData
import kotlinx.coroutines.launch

internal class PdfViewerViewModel : BaseViewModel() {
    var participantId: String? = null
    var isCallApprovedApi: Boolean? = null
    var questions: List<WorkflowData> = emptyList()

    fun getDocument(id: String) {
        viewModelScope.launch {
            networkLoading(RequestTag.Pdf.GET_DOCUMENT)
            // The second argument is fixed at 1 for every fetch; only the id varies between calls.
            val apiResult: ApiResult<DocumentResponse> = RepositoryModule.documentRepository.getDocument(id,1)
            observeNetworkState(apiResult, RequestTag.Pdf.GET_DOCUMENT)
        }
    }

    /**
     * The participant id comes from the caller, not from the participantId property.
     */
    fun seenDocument(documentId: String, participantId: String) {
        viewModelScope.launch {
            networkLoading(RequestTag.Pdf.SEEN_DOCUMENT)
            val apiResult: ApiResult<Boolean> = RepositoryModule.documentRepository.seenDocument(documentId, participantId)
            observeNetworkState(apiResult, RequestTag.Pdf.SEEN_DOCUMENT)
        }
    }

    fun rejectDocument(documentId: String, participantId: String) {
        viewModelScope.launch {
            networkLoading(RequestTag.Pdf.REJECT_DOCUMENT)
            val apiResult: ApiResult<Boolean> = RepositoryModule.documentRepository.rejectDocument(documentId, participantId)
            observeNetworkState(apiResult, RequestTag.Pdf.REJECT_DOCUMENT)
        }
    }

    /**
     * Like the seen and reject calls, both ids go to the repository unchanged.
     */
    fun confirmDocument(documentId: String, participantId: String) {
        viewModelScope.launch {
            networkLoading(RequestTag.Pdf.CONFIRM_DOCUMENT)
            val apiResult: ApiResult<Boolean> = RepositoryModule.documentRepository.confirmDocument(documentId, participantId)
            observeNetworkState(apiResult, RequestTag.Pdf.CONFIRM_DOCUMENT)
        }
    }
}
