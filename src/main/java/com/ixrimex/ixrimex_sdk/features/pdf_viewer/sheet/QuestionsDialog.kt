/*
 * Shows the document's fill-in questions one page at a time in a pager the user cannot swipe,
 * collects each answer, and sends them all when the last page is confirmed. The pager adapter
 * reports answers into the fields map and enables or disables the primary button based on
 * validity. The twin button drives nextItem and previousItem. On the last page, nextItem builds
 * one request per question, checks the required ones and calls fillDocument. The observer then
 * passes a result flag back and dismisses the dialog. A page callback, registered only while the
 * dialog is resumed, sets the button labels.
 */
package com.ixrimex.ixrimex_sdk.features.pdf_viewer.sheet

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.fragment.BaseDialogFragment
import com.ixrimex.ixrimex_sdk.core.common.extension.setResult
import com.ixrimex.ixrimex_sdk.core.data.network.model.RequestTag
import com.ixrimex.ixrimex_sdk.core.data.network.model.WorkflowData
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.FillDocumentFieldRequest
import com.ixrimex.ixrimex_sdk.databinding.DialogQuestionsBinding
import com.ixrimex.ixrimex_sdk.features.main.MainViewModel

internal class QuestionsDialog :
    BaseDialogFragment<DialogQuestionsBinding, QuestionViewModel>(
        R.layout.dialog_questions,
        DialogQuestionsBinding::bind,
        QuestionViewModel::class
    ) {

    /**
     * Shared with the host activity. Only its documentId is read here, and when it is null
     * nextItem sends nothing.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    private val navArgs: QuestionsDialogArgs by navArgs()

    companion object {
        // Key under which setResult passes true once the fill request reports success with data
        // true.
        const val CHECK_CALL_GET_DOCUMENT_API_AFTER_FILL_DOCUMENT_KEY =
            "CHECK_CALL_GET_DOCUMENT_API_AFTER_FILL_DOCUMENT_KEY"
    }

    /**
     * Rebuilt from the navigation argument on every read. An absent argument yields an empty list,
     * so the pager has no pages.
     */
    private val questions: List<WorkflowData>
        get() = navArgs.fieldsArgs?.toList() ?: emptyList()

    private lateinit var questionPagerAdapter: QuestionPagerAdapter

    // Answers entered so far, keyed by field id
    private val fields: LinkedHashMap<String, WorkflowData> = LinkedHashMap()
    /**
     * Kept so that onPause can unregister the same instance. Each onResume replaces it with a new
     * one.
     */
    private var onPageChangeCallback: OnPageChangeCallback? = null

    override fun onViewCreated() {
        // The window is full width, its height fits the content, and its background is
        // transparent.
        dialog?.window?.apply {
            setLayout(MATCH_PARENT, WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // An answer replaces any earlier one with the same id, and an answer without an id is
        // dropped. The current page's validity enables or disables the primary button.
        questionPagerAdapter = QuestionPagerAdapter(
            this@QuestionsDialog,
            questions,
            onValueChanged = { workflowData -> workflowData.id?.let { id -> fields[id] = workflowData } },
            onValidateChanged = { inputResult ->
                when (inputResult) {
                    true -> binding.twinButton.enablePrimaryButton()
                    false -> binding.twinButton.disablePrimaryButton()
                }
            },
        )
        binding.apply {
            with(pager) {
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
                isNestedScrollingEnabled = false
                adapter = questionPagerAdapter
                layoutDirection = View.LAYOUT_DIRECTION_LTR
                // Swiping is off, so pages change only through nextItem and previousItem, always
                // without animation.
                isUserInputEnabled = false
            }


            iconDismiss.setOnClickListener { dismiss() }
            twinButton.setOnPrimaryButtonClickListener { nextItem() }
            twinButton.setOnStrokeButtonClickListener { previousItem() }
        }
    }

    override fun initObservers() {
        viewModel.networkViewState.observe(viewLifecycleOwner) {
            // States for other request tags on the shared view state are ignored here.
            if (it.requestTag == RequestTag.Pdf.FILL_DOCUMENT) {
                if (it.showProgress) binding.twinButton.showLoading() else binding.twinButton.hideLoading()
                // Success alone does not close the dialog; the returned data must also be true.
                if (it.showSuccess && it.data == true) {
                    setResult(CHECK_CALL_GET_DOCUMENT_API_AFTER_FILL_DOCUMENT_KEY, true)
                    dismiss()
                }
            }
        }
    }

    /**
     * Advances one page, or submits when on the last page. For example, with 3 questions, pages 0
     * and 1 just advance, while page 2 builds three requests, one per question.
     */
    private fun nextItem() {
        if (binding.pager.currentItem == questions.size - 1) {
            val fillDocumentFieldRequestList =
                questions.map {
                    // A question the adapter never reported gets a null value, because fields
                    // holds only ids passed through onValueChanged.
                    FillDocumentFieldRequest(
                        id = it.id,
                        labelName = it.name,
                        value = fields[it.id]?.value,
                        isRequired = it.required
                    )
                }

            // Any required question with a null or empty value blocks sending. For example, one
            // blank required answer gives a count of 1, so the toast is shown instead.
            if (fillDocumentFieldRequestList.count { it.isRequired == true && it.value.isNullOrEmpty() } == 0)
                // If documentId is null, nothing is sent and no message is shown.
                mainViewModel.documentId?.let { viewModel.fillDocument(it, fillDocumentFieldRequestList) }
            else
                Toast.makeText(requireContext(), getString(R.string.ixrimex_sdk_error_fill_document), Toast.LENGTH_SHORT).show()

        } else {
            binding.pager.setCurrentItem(binding.pager.currentItem + 1, false)
        }
    }

    private fun previousItem() {
        // The stroke button that triggers this is hidden while page 0 is selected.
        binding.pager.setCurrentItem(binding.pager.currentItem - 1, false)
    }

    private fun registerPagerCallback() {
        // Hides the back button on the first page and sets the primary label from the selected
        // position.
        onPageChangeCallback = object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // With a single question, page 0 is also the last one, so its label is "send".
                if (position == 0) {
                    binding.twinButton.hideStrokeButton()
                } else {
                    binding.twinButton.showStrokeButton()
                }
                if (position == questions.size - 1) {
                    binding.twinButton.setTextPrimaryButton(requireContext().getString(R.string.ixrimex_sdk_button_send_information))
                } else {
                    binding.twinButton.setTextPrimaryButton(requireContext().getString(R.string.ixrimex_sdk_button_next))
                }
            }
        }

        onPageChangeCallback?.let { binding.pager.registerOnPageChangeCallback(it) }
    }

    private fun unregisterPagerCallback() {
        onPageChangeCallback?.let { binding.pager.unregisterOnPageChangeCallback(it) }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, which unregisters this same instance, so callbacks do not pile up
        // across resumes.
        registerPagerCallback()
    }

    override fun onPause() {
        super.onPause()
        unregisterPagerCallback()
    }
}
