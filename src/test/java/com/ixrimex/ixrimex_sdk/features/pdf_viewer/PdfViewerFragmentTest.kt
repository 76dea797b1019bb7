/*
 * Tests the PDF document step of the showPdf job and checks each participant's state in the stub
 * backend's DocumentStore. open starts a HostRun with the document, the national code, an optional
 * participant id and whether the SDK key is stored, and keeps the run for the @After close. The
 * tests cover a signer answering the document's question dialog and that answer surviving activity
 * recreation. They also cover signing with the stored key, a verifier approving or rejecting, and
 * a national code with no workflow on the document, which ends with code 501.
 */
package com.ixrimex.ixrimex_sdk.features.pdf_viewer

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.ixrimex.example.HostRun
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.stubs.server.DocumentStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PdfViewerFragmentTest {
    /**
     * Nullable, so close does nothing when no test opened a run.
     */
    private var run: HostRun? = null

    /** The example host's showPdf; [stored]: the device holds the SDK's key and its certificate. */
    private fun open(documentId: String, nationalCode: String, participantId: String? = null, stored: Boolean = false) =
        HostRun("job" to "initialize,showPdf", "nationalCode" to nationalCode, "documentId" to documentId,
            "stored" to stored.toString(), *listOfNotNull(participantId?.let { "participantId" to it }).toTypedArray())
            .also { run = it; it.openSdk() }

    /**
     * Looks the participant up under the document id that the host intent carries, so it follows
     * whichever document open was given.
     */
    private fun HostRun.participant(id: String) = backend.documents.participant(host.intent.getStringExtra("documentId")!!, id)!!

    @After
    fun close() {
        run?.close()
    }

    @Test
    fun aSignerSeesTheDocumentAndAnswersItsQuestions() {
        val run = open(SERVICE_AGREEMENT, SIGNER_CODE)
        // Waits for the backend to record the participant as SEEN before any button is touched.
        run.idleUntil { run.participant(HostRun.PARTICIPANT_ID).state == DocumentStore.SEEN }

        run.click(run.screen.requireViewById<View>(R.id.twin_button), R.id.primary_button)
        val dialog = run.dialogFragment.requireView()
        val primary = dialog.requireViewById<View>(R.id.twin_button).requireViewById<View>(R.id.primary_button)
        // The dialog's fields are child fragments, and the one tagged f0 holds the city input.
        val city = run.dialogFragment.childFragmentManager.findFragmentByTag("f0")!!.requireView().requireViewById<EditText>(R.id.input)
        city.setText("Tehran")
        // A Latin-script value leaves the primary button disabled, while the Persian-script value
        // set next enables it.
        assertFalse(primary.isEnabled)
        city.setText("تهران")
        assertTrue(primary.isEnabled)
        run.click(dialog, R.id.primary_button)
        run.click(dialog, R.id.primary_button)

        run.idleUntil { run.participant(HostRun.PARTICIPANT_ID).state == DocumentStore.FILLED }
        assertEquals("تهران", run.participant(HostRun.PARTICIPANT_ID).values["f-0001-city"])
        // the dialog's result has the screen load the document again
        run.idleUntil { run.backend.receivedRequests.count { it.method == "GET" && it.path.endsWith(SERVICE_AGREEMENT) } == 2 }
    }

    @Test
    fun anAnswerTypedBeforeTheActivityIsRecreatedIsStillSent() {
        val run = open(SERVICE_AGREEMENT, SIGNER_CODE)
        run.idleUntil { run.participant(HostRun.PARTICIPANT_ID).state == DocumentStore.SEEN }
        run.click(run.screen.requireViewById<View>(R.id.twin_button), R.id.primary_button)
        run.dialogFragment.childFragmentManager.findFragmentByTag("f0")!!.requireView().requireViewById<EditText>(R.id.input)
            .setText("تهران")

        // The typed answer must survive recreation, which shows as the primary button still being
        // enabled.
        run.recreateSdk()
        val dialog = run.dialogFragment.requireView()
        assertTrue(dialog.requireViewById<View>(R.id.twin_button).requireViewById<View>(R.id.primary_button).isEnabled)
        run.click(dialog, R.id.primary_button)
        run.click(dialog, R.id.primary_button)

        run.idleUntil { run.participant(HostRun.PARTICIPANT_ID).state == DocumentStore.FILLED }
        assertEquals("تهران", run.participant(HostRun.PARTICIPANT_ID).values["f-0001-city"])
    }

    @Test
    fun signingSignsTheDocumentWithTheSdkKey() {
        // The second signer of the loan request signs, with the SDK key and its certificate stored
        // on the device.
        val run = open(LOAN_REQUEST, SIGNER_CODE, "p-0002-signer-2", stored = true)
        run.idleUntil { run.screen.requireViewById<View>(R.id.sign_or_approved_button).isShown }

        // For this signer the action button signs; for the verifier below, the same button
        // approves.
        run.click(run.screen.requireViewById<View>(R.id.sign_or_approved_button), R.id.button)

        run.idleUntil { run.finishedOk }
        assertEquals(DocumentStore.SIGNED, run.participant("p-0002-signer-2").state)
    }

    @Test
    fun aVerifierApprovesTheDocument() {
        val run = open(SERVICE_AGREEMENT, VERIFIER_CODE)
        run.idleUntil { run.screen.requireViewById<View>(R.id.sign_or_approved_button).isShown }

        run.click(run.screen.requireViewById<View>(R.id.sign_or_approved_button), R.id.button)

        run.idleUntil { run.finishedOk }
        assertEquals(DocumentStore.APPROVED, run.participant("p-0001-verifier").state)
    }

    @Test
    fun rejectingEndsCancelledWithTheDocumentRejected() {
        val run = open(SERVICE_AGREEMENT, VERIFIER_CODE)
        run.idleUntil { run.screen.requireViewById<View>(R.id.twin_button).isShown }

        run.click(run.screen.requireViewById<View>(R.id.twin_button), R.id.stroke_button)

        run.idleUntil { run.sdk.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, run.resultCode)
        assertEquals(DocumentStore.REJECTED, run.participant("p-0001-verifier").state)
    }

    @Test
    fun aDocumentWithNoWorkflowForTheStoredNationalCodeEndsWith501() {
        // The verifier's national code has no workflow on the loan request, so the SDK finishes
        // without any user action.
        val run = open(LOAN_REQUEST, VERIFIER_CODE)

        run.idleUntil { run.sdk.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, run.resultCode)
        assertEquals(501, run.failure!!.code)
    }

    private companion object {
        const val SIGNER_CODE = HostRun.NATIONAL_CODE
        /**
         * Differs from the host's default national code and matches the verifier participant on
         * the service agreement.
         */
        const val VERIFIER_CODE = "1234567891"
        const val SERVICE_AGREEMENT = HostRun.DOCUMENT_ID
        const val LOAN_REQUEST = "d1a7c0de-0002-4000-8000-000000000002"
    }
}
