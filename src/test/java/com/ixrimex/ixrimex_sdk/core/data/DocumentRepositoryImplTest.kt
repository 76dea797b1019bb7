/*
 * Walks one document through its workflow with the document repository. The signer reads it, marks
 * it seen and fills a field; then the verifier confirms it. The document is read again after each
 * change to check its state. The saved national code is switched before the verifier acts. The
 * second test sends an empty required field and expects the server's message wrapped in a
 * ResponseErrorException.
 */
package com.ixrimex.ixrimex_sdk.core.data

import com.ixrimex.ixrimex_sdk.core.base.data.network.ApiResult
import com.ixrimex.ixrimex_sdk.core.base.data.network.Exceptions
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import com.ixrimex.ixrimex_sdk.core.data.enums.WorkflowsRole
import com.ixrimex.ixrimex_sdk.core.data.enums.WorkflowsState
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.FillDocumentFieldRequest
import com.ixrimex.ixrimex_sdk.core.domain.enums.QuestionType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class DocumentRepositoryImplTest {
    private val session = StandInSession()
    private val repository = RepositoryModule.documentRepository

    @After
    fun close() = session.close()

    @Test
    fun theSignerSeesAndFillsAndTheVerifierConfirms() = runBlocking {
        session.token()
        LocalDataModule.userPreferences.saveNationalCode("0012345679")
        val document = (repository.getDocument(DOCUMENT, 1) as ApiResult.Success).data
        assertEquals("p-0001-signer", document.participantId)
        assertEquals(WorkflowsState.Unseen, document.state)
        assertEquals(WorkflowsRole.SIGNER, document.workflowRole)
        // Questions come back in a fixed order: the Persian-text question first, then the email
        // question.
        assertEquals(listOf(QuestionType.PERSIAN_TEXT, QuestionType.EMAIL), document.questions.map { it.rule })
        // The Base64 content must decode to bytes that begin with the PDF marker %PDF.
        assertEquals("%PDF", String(Base64.getDecoder().decode(document.base64)).take(4))

        assertEquals(ApiResult.Success(true), repository.seenDocument(DOCUMENT, "p-0001-signer"))
        assertEquals(ApiResult.Success(true), repository.fillDocument(DOCUMENT, listOf(FillDocumentFieldRequest("f-0001-city", "city", "تهران", true))))
        val filled = (repository.getDocument(DOCUMENT, 1) as ApiResult.Success).data
        assertEquals(WorkflowsState.Filled, filled.state)
        // The filled value must appear on the first question, the one the field request targeted.
        assertEquals("تهران", filled.questions.first().value)

        // Switches the saved national code to the verifier's before the verifier participant
        // confirms.
        LocalDataModule.userPreferences.saveNationalCode("1234567891")
        assertEquals(ApiResult.Success(true), repository.confirmDocument(DOCUMENT, "p-0001-verifier"))
        assertEquals(WorkflowsState.Approved, (repository.getDocument(DOCUMENT, 1) as ApiResult.Success).data.state)
    }

    @Test
    fun aRefusedFillCarriesTheServerMessage() = runBlocking {
        session.token()
        val result = repository.fillDocument(DOCUMENT, listOf(FillDocumentFieldRequest("f-0001-city", "city", "", true)))

        assertEquals(Exceptions.ResponseErrorException("فیلد شهر محل اقامت لازم است"), (result as ApiResult.Error).exception)
    }

    private companion object {
        const val DOCUMENT = "d1a7c0de-0001-4000-8000-000000000001"
    }
}
