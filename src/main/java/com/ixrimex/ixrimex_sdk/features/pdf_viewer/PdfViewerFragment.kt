/*
 * Shows a workflow document as a PDF and offers the current participant sign, approve, reject or
 * question actions, depending on their role. onViewCreated requests the document and wires the
 * buttons. initObservers routes every network state by its request tag. A successful document load
 * stores the questions and participant id, picks the visible buttons from the role, marks an
 * unseen document as seen, and renders the title and PDF bytes. The button handlers read that
 * loaded state, and a true result from the questions dialog triggers a reload.
 */
package com.ixrimex.ixrimex_sdk.features.pdf_viewer

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.ixrimex.ixrimex_sdk.NavGraphDirections
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.fragment.BaseFragment
import com.ixrimex.ixrimex_sdk.core.common.extension.getResultFromNavigation
import com.ixrimex.ixrimex_sdk.core.configuration.ESDKErrorCode
import com.ixrimex.ixrimex_sdk.core.configuration.sign.SignPDFForIxrimex
import com.ixrimex.ixrimex_sdk.core.data.enums.WorkflowsRole
import com.ixrimex.ixrimex_sdk.core.data.enums.WorkflowsState
import com.ixrimex.ixrimex_sdk.core.data.network.model.DocumentResponse
import com.ixrimex.ixrimex_sdk.core.data.network.model.RequestTag
import com.ixrimex.ixrimex_sdk.core.domain.enums.ButtonBackgroundType
import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure
import com.ixrimex.ixrimex_sdk.core.domain.model.FieldsArgs
import com.ixrimex.ixrimex_sdk.core.util.SnackbarUtil
import com.ixrimex.ixrimex_sdk.core.util.StringConverterUtil
import com.ixrimex.ixrimex_sdk.databinding.FragmentPdfViewerBinding
import com.ixrimex.ixrimex_sdk.features.main.MainViewModel
import com.ixrimex.ixrimex_sdk.features.pdf_viewer.sheet.QuestionsDialog
import com.github.barteksc.pdfviewer.util.FitPolicy

internal class PdfViewerFragment :
    BaseFragment<FragmentPdfViewerBinding, PdfViewerViewModel>(
        contentLayoutId = R.layout.fragment_pdf_viewer,
        FragmentPdfViewerBinding::bind,
        viewModelClass = PdfViewerViewModel::class
    ) {

    /**
     * Activity-scoped, so the document id and signing parameters come from state shared with the
     * host activity rather than from this fragment.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onViewCreated() {
        // The response is not handled here; it arrives through the GET_DOCUMENT branch of the
        // networkViewState observer in initObservers.
        getDocument()

        binding.apply {
            close.setOnClickListener {
                backButtonClicked()
            }
            twinButton.apply {
                setPrimaryButtonBackground(ButtonBackgroundType.SOLID_BLUE)
                setStrokeButtonBackground(ButtonBackgroundType.SOLID_RED)
                setOnPrimaryButtonClickListener {
                    // Filled only after a successful document load that carried both questions and
                    // a participant id; while it is empty, the tap does nothing.
                    val questions = viewModel.questions
                    if (questions.isNotEmpty()) {
                        // Each loaded question is added in order to a fresh FieldsArgs, which
                        // becomes the dialog's navigation argument.
                        navigate(NavGraphDirections.actionGlobalQuestionsDialog(FieldsArgs().apply {
                            questions.map {
                                add(it)
                            }
                        }))
                    }
                }
                setOnStrokeButtonClickListener {
                    // The document id comes from the shared view model, but the participant id
                    // comes from the loaded response, so rejecting is skipped until a load has
                    // succeeded.
                    val documentId = mainViewModel.documentId
                    val participantId = viewModel.participantId
                    if (documentId != null && participantId != null) {
                        viewModel.rejectDocument(documentId, participantId)
                    }
                }
            }
            signOrApprovedButton.apply {
                setButtonBackground(ButtonBackgroundType.SOLID_GREEN)
                setOnButtonClickListener {
                    val documentId = mainViewModel.documentId
                    val participantId = viewModel.participantId
                    if (documentId != null && participantId != null) {
                        // handleWorkflowRole sets this to true only for VERIFIER, false for SIGNER
                        // and null for VIEWER, so only a verifier reaches the confirm call and
                        // every other case goes to signing.
                        if (viewModel.isCallApprovedApi == true) {
                            viewModel.confirmDocument(documentId, participantId)
                        } else {
                            signDocument()
                        }
                    }
                }
            }
        }
    }

    private fun signDocument() {
        val documentId = mainViewModel.documentId
        // Unlike the click handler, this reads the participant id from the shared view model, not
        // from the loaded response.
        val participantId = mainViewModel.participantId
        val certificationLevel = mainViewModel.certificationLevel
        val reason = mainViewModel.reason
        val location = mainViewModel.location
        // Cancels only when all five values are missing, and no return follows. When just some are
        // missing, for example only reason is null, neither branch runs and the tap has no visible
        // effect.
        if (documentId.isNullOrEmpty() && participantId.isNullOrEmpty() && certificationLevel == null && reason.isNullOrEmpty() && location.isNullOrEmpty()) {
            setResultCancel()
        }
        if (documentId != null && participantId != null && certificationLevel != null && reason != null && location != null) {
            // Signing is done by SignPDFForIxrimex, which reports back through the success, error
            // and loading callbacks. Success closes the flow with an OK result.
            SignPDFForIxrimex.getDigestAndSign(
                context = requireActivity(),
                documentID = documentId,
                participantID = participantId,
                certificationLevel = certificationLevel,
                reason = reason,
                location = location,
                onSignSucceed = {
                    setResultOk()
                },
                onSignError = { type, message ->
                    SnackbarUtil.showSnackbar(binding.root, if (message.isNullOrEmpty()) {
                        // Falls back to the generic error text when the signer supplies no
                        // message, and the screen stays open so the user can retry.
                        getString(R.string.ixrimex_sdk_error_general)
                    } else {
                        message
                    }, false)
                },
                onIsLoading = { isLoading ->
                    if (isLoading) {
                        // While signing runs, the questions and reject buttons are disabled, so
                        // those flows cannot start alongside it. They are re-enabled when loading
                        // ends.
                        binding.signOrApprovedButton.showLoading()
                        binding.twinButton.disablePrimaryButton()
                        binding.twinButton.disableStrokeButton()
                    } else {
                        binding.signOrApprovedButton.hideLoading()
                        binding.twinButton.enablePrimaryButton()
                        binding.twinButton.enableStrokeButton()
                    }
                }
            )
        }
    }

    override fun initObservers() {
        // Receives the boolean the questions dialog posts back under its key. If the call yields
        // null, nothing is observed.
        getResultFromNavigation<Boolean?>(
            QuestionsDialog.CHECK_CALL_GET_DOCUMENT_API_AFTER_FILL_DOCUMENT_KEY
        )?.observe(
            viewLifecycleOwner
        ) {
            it?.let { checkCallDocumentApiAfterFillDocument ->
                if (checkCallDocumentApiAfterFillDocument) {
                    // Reloads so that the new answers, and the button visibility derived from
                    // them, come from the server response.
                    getDocument()
                }
            }
        }
        // One state stream carries several requests, and requestTag selects which part of the UI
        // reacts. Tags not listed are ignored.
        viewModel.networkViewState.observe(viewLifecycleOwner) { networkViewState ->
            when (networkViewState.requestTag) {
                RequestTag.Pdf.REJECT_DOCUMENT -> {
                    if (networkViewState.showProgress) {
                        binding.twinButton.showLoading()
                    } else {
                        binding.twinButton.hideLoading()
                    }

                    if (networkViewState.showSuccess) {
                        // The data is untyped here; only a literal true counts as a completed
                        // update, so false or null leaves the screen open.
                        networkViewState.data.let { isUpdated ->
                            if (isUpdated == true) {
                                setResultCancel()
                            }
                        }
                    }
                }
                RequestTag.Pdf.GET_DOCUMENT -> {
                    binding.documentLoading.isVisible = networkViewState.showProgress

                    if (networkViewState.showSuccess) {
                        (networkViewState.data as DocumentResponse?)?.let { documentResponse ->
                            documentResponse.apply {
                                val questions = questions
                                val participantId = participantId
                                // Both values must be present to update either one; otherwise the
                                // previously stored questions and participant id are kept.
                                if (questions != null && participantId != null) {
                                    viewModel.questions = questions
                                    viewModel.participantId = participantId
                                }

                                // Example: a response with state Signed and role SIGNER gives
                                // isViewer true, so VIEWER is applied and both button groups are
                                // hidden.
                                shouldCheckRoleByState(state) { isViewer ->
                                    handleWorkflowRole(
                                        if (isViewer) WorkflowsRole.VIEWER else documentResponse.workflowRole
                                    )
                                }
                                handleSeenDocumentAPICall(documentResponse)
                                showTitle(title)
                                loadPdf(base64)
                            }
                        }
                    } else if (networkViewState.showError) {
                        // Any failure to load the document ends the flow with a cancel result.
                        setResultCancel()
                    }
                }
                RequestTag.Pdf.CONFIRM_DOCUMENT -> {
                    if (networkViewState.showProgress) {
                        binding.signOrApprovedButton.showLoading()
                    } else {
                        binding.signOrApprovedButton.hideLoading()
                    }

                    if (networkViewState.showSuccess) {
                        networkViewState.data.let { isUpdated ->
                            if (isUpdated == true) {
                                setResultOk()
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Calls the callback synchronously and exactly once: true for Approved, Rejected or Signed,
     * and false for every other state, including null.
     */
    private fun shouldCheckRoleByState(state: WorkflowsState?, response: (Boolean) -> Unit) {
        when (state) {
            WorkflowsState.Approved, WorkflowsState.Rejected, WorkflowsState.Signed -> {
                response(true)
            }
            else -> {
                response(false)
            }
        }
    }

    private fun handleSeenDocumentAPICall(documentResponse: DocumentResponse) {
        val documentId: String? = documentResponse.id
        val participantId: String? = documentResponse.participantId
        if (documentId != null && participantId != null) {
            // The seen call is made only while the state is Unseen, so a reload after the first
            // view does not repeat it.
            if (documentResponse.state == WorkflowsState.Unseen) {
                viewModel.seenDocument(documentId, participantId)
            }
        }
    }

    private fun handleWorkflowRole(workflowsRole: WorkflowsRole?) {
        val questions = viewModel.questions
        when (workflowsRole) {
            WorkflowsRole.SIGNER -> {
                viewModel.isCallApprovedApi = false
                // True when at least one required question already has a non-empty answer.
                val hasFilledMandatoryQuestion = questions.count {
                    it.required == true && !it.value.isNullOrEmpty()
                } != 0
                val hasOptionalQuestion =
                    questions.count { it.required == false } != 0
                // Example: one answered required question plus one optional question gives hide
                // true, and the sign button is hidden. An unanswered required question, or no
                // optional questions, keeps it shown.
                val hide = hasFilledMandatoryQuestion &&
                        hasOptionalQuestion &&
                        questions.isNotEmpty()
                binding.apply {
                    twinButton.isVisible = true
                    signOrApprovedButton.apply {
                        isVisible = hide.not()
                        setButtonText(getString(R.string.ixrimex_sdk_button_do_sign))
                    }
                }
            }
            WorkflowsRole.VERIFIER -> {
                viewModel.isCallApprovedApi = true
                binding.apply {
                    twinButton.isVisible = true
                    signOrApprovedButton.apply {
                        isVisible = true
                        setButtonText(getString(R.string.ixrimex_sdk_button_do_approved))
                    }
                }
            }
            WorkflowsRole.VIEWER -> {
                // Null, rather than false, marks the viewer case, although both action groups are
                // hidden anyway.
                viewModel.isCallApprovedApi = null
                binding.apply {
                    twinButton.isVisible = false
                    signOrApprovedButton.isVisible = false
                }
            }
            // A missing role ends the flow with a dedicated error code. Approved, rejected and
            // signed documents never get here, because they are forced to VIEWER.
            null -> {
                setResultCancel(
                    EFailure(
                        ESDKErrorCode.E_SDK_C_PDF_VIEWER_EMPTY_WORKFLOW_ROLE,
                        getString(R.string.ixrimex_sdk_error_empty_workflow_role)
                    )
                )
            }
            else -> {}
        }
    }

    private fun getDocument() {
        val documentId = mainViewModel.documentId
        // No return follows the cancel, so an empty but non-null id still reaches the request
        // below.
        if (documentId.isNullOrEmpty()) {
            setResultCancel()
        }
        if (documentId != null) {
            viewModel.getDocument(documentId)
        }
    }

    private fun showTitle(title: String?) {
        binding.title.text = title
    }

    private fun loadPdf(base64: String?) {
        // Decodes the base64 payload from the response into the raw PDF bytes that the viewer
        // renders.
        val pdfAsBytes = StringConverterUtil.convertFromBase64(base64)
        // Pages scroll horizontally and snap one at a time without fling, and each page is scaled
        // to fit both width and height.
        binding.pdfView.fromBytes(pdfAsBytes)
            .enableSwipe(true) // allows to block changing pages using swipe
            .enableDoubletap(true)
            .swipeHorizontal(true)
            .pageSnap(true)
            .pageFling(false)
            .pageFitPolicy(FitPolicy.BOTH)
            .load()
    }
}
