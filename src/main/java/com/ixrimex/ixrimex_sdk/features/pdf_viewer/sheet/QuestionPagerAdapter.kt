package com.ixrimex.ixrimex_sdk.features.pdf_viewer.sheet

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixrimex.ixrimex_sdk.core.data.network.model.WorkflowData

/**
 * One QuestionFragment page per question, each reporting its answer and validity to the dialog.
 */
internal class QuestionPagerAdapter(
    fragment: Fragment,
    private val questions: List<WorkflowData>,
    private val onValueChanged: (WorkflowData) -> Unit,
    private val onValidateChanged: (Boolean) -> Unit
) : FragmentStateAdapter(fragment) {

    init {
        // Pages restored with the dialog after the activity is recreated were built without the
        // callbacks.
        fragment.childFragmentManager.fragments.filterIsInstance<QuestionFragment>().forEach {
            it.onValueChange = onValueChanged
            it.onEnableButton = onValidateChanged
        }
    }

    override fun getItemCount(): Int = questions.size

    override fun createFragment(position: Int): Fragment =
        QuestionFragment.newInstance(questions[position], onValueChanged, onValidateChanged)
}
