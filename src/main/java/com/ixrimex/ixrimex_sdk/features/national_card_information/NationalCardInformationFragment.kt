/*
 * Collects a tracking code and a Persian-calendar birthdate, keeps both in this fragment's view
 * model, and routes the user to the next enrollment step. Typing pushes the text into
 * viewModel.setTrackingCode, and the date picker pushes its result into viewModel.setBirthdate.
 * The observers in initObservers write the birthdate back into its input and enable or disable the
 * button from isValidInformation. On click, the birthdate is copied to the activity-scoped
 * MainViewModel, and the tracking code is stored through userPreferences.saveSerialNumber. The
 * verification flags of the enroll model then choose the destination.
 */
package com.ixrimex.ixrimex_sdk.features.national_card_information

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.fragment.BaseFragment
import com.ixrimex.ixrimex_sdk.core.common.extension.setSelectionToEnd
import com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.OnPersianDateSelectedListener
import com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.PersianDatePickerBottomSheet
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.domain.model.Date
import com.ixrimex.ixrimex_sdk.databinding.FragmentNationalCardInformationBinding
import com.ixrimex.ixrimex_sdk.features.main.MainViewModel
import kotlinx.coroutines.flow.collectLatest

class NationalCardInformationFragment :
    BaseFragment<FragmentNationalCardInformationBinding, NationalCardInformationViewModel>(
        R.layout.fragment_national_card_information,
        FragmentNationalCardInformationBinding::bind,
        NationalCardInformationViewModel::class
    ) {
    /**
     * Scoped to the activity, so the birthdate set here is visible to the other fragments of that
     * activity that read this same view model.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    private val navArgs: NationalCardInformationFragmentArgs by navArgs()

    override fun onViewCreated() {
        binding.trackingCodeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun afterTextChanged(sequence: Editable?) {
                // Every edit is pushed, including clearing the field; the button state comes from
                // viewModel.isValidInformation, not from this watcher.
                viewModel.setTrackingCode(sequence.toString())
                // Clearing the field only hides the error.
                if (sequence.toString().isEmpty())
                    binding.trackingCodeError.visibility = View.GONE
                else {
                    // The error stays visible until the tracking code has exactly 10 characters
                    binding.trackingCodeError.visibility =
                        if (sequence.toString().count() == 10) View.GONE else View.VISIBLE
                    binding.trackingCodeInput.setSelectionToEnd()
                }
            }
        })

        binding.questionIcon.setOnClickListener {
            showNationalCardHelperDialog()
        }

        binding.birthdateInput.setOnClickListener {
            showPersianDatePickerBottomSheet()
        }

        binding.button.setOnButtonClickListener {
            // The birthdate may still be null here and is passed on as it is.
            mainViewModel.setBirthdate(viewModel.birthdate.value)
            LocalDataModule.userPreferences.saveSerialNumber(viewModel.trackingCode.value)
            // The navigation argument wins over the shared model; if both are null, the values are
            // still saved but no navigation happens.
            val enrollModel = navArgs.enrollModel ?: mainViewModel.enrollModel
            enrollModel?.let {
                // Comparing with true treats null as not verified, so face null goes to the video
                // step. Face true with signature null goes to the signature pad, and both true go
                // to user information.
                if (it.faceRecognitionVerifiedDateTime != true) {
                    navigate(NationalCardInformationFragmentDirections.actionNationalCardInformationFragmentToVideoFragment())
                } else if (it.signatureVerifiedDateTime != true) {
                    navigate(NationalCardInformationFragmentDirections.actionNationalCardInformationFragmentToSignaturePadFragment())
                } else {
                    navigate(NationalCardInformationFragmentDirections.actionNationalCardInformationFragmentToUserInformationFragment())
                }
            }

        }
    }

    override fun initObservers() {
        // Tied to the view lifecycle, so collection pauses below STARTED and ends when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.birthdate.collectLatest {
                // A null birthdate leaves whatever text the input already shows.
                it?.let { birthdate -> binding.birthdateInput.setText(birthdate.dateInPersian) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.isValidInformation.collectLatest {
                if (it) binding.button.enableButton() else binding.button.disableButton()
            }
        }
    }

    private fun showNationalCardHelperDialog() {
        navigate(NationalCardInformationFragmentDirections.actionNationalCardInformationFragmentToNationalCardHelperDialog())
    }

    private fun showPersianDatePickerBottomSheet() {
        // Focus is removed from the tracking code input before the sheet opens.
        binding.trackingCodeInput.clearFocus()
        // The picker opens on the current birthdate; with none set, year, month and day are all
        // passed as null.
        viewModel.birthdate.value.let {
            PersianDatePickerBottomSheet(requireContext()).show(
                it?.persianYear,
                it?.persianMonth,
                it?.persianDay,
                object :
                    OnPersianDateSelectedListener {
                    override fun onDateSelected(date: Date) {
                        // The picked date reaches the input only through the birthdate observer in
                        // initObservers.
                        viewModel.setBirthdate(date)
                    }
                })
        }
    }
}
