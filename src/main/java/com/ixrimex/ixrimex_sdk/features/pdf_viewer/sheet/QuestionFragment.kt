/*
 * Shows one workflow question as a single input field, picks its input type from the question's
 * rule, and reports both validity and the entered value to the host through two callbacks. The
 * question is read from the arguments bundle on first use. onViewCreated writes the stored value,
 * then attaches one watcher that validates each edit through QuestionViewModel and a second that
 * forwards non-empty text to onValueChange. Date rules open a picker on click and write the picked
 * text back into the field, and onResume re-runs validation so the button state follows the
 * current text.
 */
package com.ixrimex.ixrimex_sdk.features.pdf_viewer.sheet

import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.fragment.BaseFragment
import com.ixrimex.ixrimex_sdk.core.common.extension.setEmailInputType
import com.ixrimex.ixrimex_sdk.core.common.extension.setNotFocusable
import com.ixrimex.ixrimex_sdk.core.common.extension.setNumberInputType
import com.ixrimex.ixrimex_sdk.core.common.extension.setTextInputType
import com.ixrimex.ixrimex_sdk.core.common.extension.toEnglishNumber
import com.ixrimex.ixrimex_sdk.core.common.library.gregoriandatepicker.GregorianDatePickerDialog
import com.ixrimex.ixrimex_sdk.core.common.library.gregoriandatepicker.OnGregorianDateSelectedListener
import com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.OnPersianDateSelectedListener
import com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.PersianDatePickerBottomSheet
import com.ixrimex.ixrimex_sdk.core.data.network.model.WorkflowData
import com.ixrimex.ixrimex_sdk.core.domain.enums.QuestionType
import com.ixrimex.ixrimex_sdk.core.domain.model.Date
import com.ixrimex.ixrimex_sdk.databinding.FragmentQuestionBinding

/**
 * Build through newInstance so the question travels in the arguments bundle; the two callbacks are
 * held only as fields, and a page the system restores gets them again from QuestionPagerAdapter.
 */
internal class QuestionFragment(
    var onValueChange: (WorkflowData) -> Unit = {},
    var onEnableButton: (Boolean) -> Unit = {}
) : BaseFragment<FragmentQuestionBinding, QuestionViewModel>(
    R.layout.fragment_question,
    FragmentQuestionBinding::bind,
    viewModelClass = QuestionViewModel::class
) {

    override fun onViewCreated() {
        // The first read of question here resolves the lazy property, so arguments must already be
        // set, as newInstance does.
        binding.title.text = question?.title
        binding.error.text = String.format(getString(R.string.ixrimex_sdk_error_validation), question?.title)

        // Only NUMBER, PHONE_NUMBER, BANK_SHEBA and BANK_CART_NUMBER get the number input type;
        // every other rule, POSTAL_CODE and NATIONAL_CODE included, falls to the text input type.
        when (question?.rule) {
            QuestionType.NUMBER,
            QuestionType.PHONE_NUMBER,
            QuestionType.BANK_SHEBA,
            QuestionType.BANK_CART_NUMBER -> {
                binding.input.setNumberInputType()
            }

            QuestionType.EMAIL -> {
                binding.input.setEmailInputType()
            }

            else -> {
                binding.input.setTextInputType()
            }
        }

        // This runs before the watchers are attached, so the stored value sets the button state
        // without firing onValueChange or showing the error label.
        checkValidationAndSetValue(question?.value)

        // The flag passed to setNotFocusable is true only when the rule's areNotEditable() returns
        // true; such fields then take their value from the click listener below.
        binding.input.setNotFocusable(question?.rule?.areNotEditable() == true)

        binding.input.setOnClickListener {
            when (question?.rule) {
                QuestionType.PERSIAN_DATE -> {
                    showPersianDatePickerBottomSheet()
                }

                QuestionType.ENGLISH_DATE -> {
                    showGregorianDatePickerDialog()
                }

                else -> {
                    // Nothing
                }
            }
        }

        // Validates after every edit; the error label is toggled between VISIBLE and INVISIBLE, so
        // it keeps its space in the layout. It is only shown once the user edits, since the
        // initial check never touches it.
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()
                val required = question?.required

                // With no rule, neither the error label nor the button is changed.
                if (question?.rule != null) {
                    if (viewModel.isValidate(
                            input = text,
                            rule = question?.rule!!,
                            required = required == true
                        )
                    ) {
                        // valid
                        binding.error.visibility = View.INVISIBLE
                        onEnableButton(true)
                    } else {
                        // invalid
                        binding.error.visibility = View.VISIBLE
                        onEnableButton(false)
                    }
                }
            }
        })

        // Forwards the edited text to the host. Empty text is skipped, so clearing the field sends
        // no callback.
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let {
                    if (it.isNotEmpty()) {
                        onValueChangeCallback(it)
                    }
                }
            }
        })
    }

    private fun showPersianDatePickerBottomSheet() {
        PersianDatePickerBottomSheet(requireContext()).show(
            persianYear = viewModel.persianDateSelected?.persianYear,
            persianMonth = viewModel.persianDateSelected?.persianMonth,
            persianDay = viewModel.persianDateSelected?.persianDay,
            object : OnPersianDateSelectedListener {
                override fun onDateSelected(date: Date) {
                    viewModel.persianDateSelected = date
                    // setText fires both watchers synchronously, so the displayed Persian-calendar
                    // text is reported first; the next line then reports dateInGregorian, which is
                    // the value the host receives last.
                    binding.input.setText(date.dateInPersian.toEnglishNumber())
                    onValueChangeCallback(date.dateInGregorian)
                }
            }
        )
    }

    private fun showGregorianDatePickerDialog() {
        GregorianDatePickerDialog(requireContext()).show(
            childFragmentManager,
            object : OnGregorianDateSelectedListener {
                override fun onDateSelected(gregorianDate: String) {
                    // setText triggers the second watcher, so this date reaches onValueChange
                    // through the watcher and again through the next line.
                    binding.input.setText(gregorianDate)
                    onValueChangeCallback(gregorianDate)
                }
            })
    }

    private fun onValueChangeCallback(value: String?) {
        // Sends a copy of the question with its value passed through toEnglishNumber. If the
        // question is null, the method returns without calling onValueChange.
        onValueChange(question?.copy(value = value?.toEnglishNumber()) ?: return)
    }

    override fun onResume() {
        super.onResume()

        // Rewriting non-empty text fires both watchers again, so resuming also re-sends the
        // current value to onValueChange.
        checkValidationAndSetValue(binding.input.text.toString())
    }

    // Non-empty input is written into the field; null or empty input still gets validated, so a
    // required field starts with the button disabled.
    private fun checkValidationAndSetValue(input: String?) {
        if (!input.isNullOrEmpty()) {
            binding.input.setText(input)
        }

        if (question?.rule != null) {
            if (viewModel.isValidate(
                    input = input,
                    rule = question?.rule!!,
                    required = question?.required == true
                )
            ) {
                onEnableButton(true)
            } else {
                onEnableButton(false)
            }
        }
    }

    // requireArguments throws if the fragment was built without a bundle. On API 33 and above the
    // typed getParcelable overload is used, and older versions fall back to the untyped one.
    private val question: WorkflowData? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(KEY, WorkflowData::class.java)
        } else {
            requireArguments().getParcelable(KEY)
        }
    }

    override fun initObservers() {

    }

    companion object {
        private const val KEY: String = "KEY"

        fun newInstance(
            workflowData: WorkflowData, onValueChange: (WorkflowData) -> Unit,
            onEnableButton: (Boolean) -> Unit
        ) =
            QuestionFragment(onValueChange, onEnableButton).apply {
                // bundleOf needs WorkflowData to be Parcelable, which the getParcelable reads
                // above also rely on.
                arguments = bundleOf(KEY to workflowData)
            }
    }
}
