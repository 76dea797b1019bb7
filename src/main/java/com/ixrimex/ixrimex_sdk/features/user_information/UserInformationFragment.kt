/*
 * Collects a user's personal details in a form, copies each field into UserInformationViewModel as
 * it is typed, and on submit builds person data and requests a certificate from a generated CSR.
 * onViewCreated wires the text watchers, gender group, province and city sheets and the submit
 * button. initObservers writes the selected province and city back into their inputs, enables
 * submit from isValidInformation, and reports success once the ISSUE_CERTIFICATE request finishes.
 * The birthdate comes from the activity-scoped MainViewModel and the phone number from stored
 * preferences. A province must be chosen before a city, and choosing a province clears the city.
 */
package com.ixrimex.ixrimex_sdk.features.user_information

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.fragment.BaseFragment
import com.ixrimex.ixrimex_sdk.core.common.extension.hasJustEnglishCharacter
import com.ixrimex.ixrimex_sdk.core.common.extension.hasRtlCharacter
import com.ixrimex.ixrimex_sdk.core.common.extension.hideKeyboard
import com.ixrimex.ixrimex_sdk.core.configuration.ESDKErrorCode
import com.ixrimex.ixrimex_sdk.core.configuration.ESDKErrorDescription
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.network.model.RequestTag
import com.ixrimex.ixrimex_sdk.core.di.AppModule
import com.ixrimex.ixrimex_sdk.core.domain.model.EFailure
import com.ixrimex.ixrimex_sdk.core.util.ProvinceCityUtil
import com.ixrimex.ixrimex_sdk.core.util.SnackbarUtil
import com.ixrimex.ixrimex_sdk.databinding.FragmentUserInformationBinding
import com.ixrimex.ixrimex_sdk.features.main.MainViewModel
import com.ixrimex.ixrimex_sdk.features.user_information.sheet.CitySheet
import com.ixrimex.ixrimex_sdk.features.user_information.sheet.ProvinceSheet

class UserInformationFragment :
    BaseFragment<FragmentUserInformationBinding, UserInformationViewModel>(
        R.layout.fragment_user_information,
        FragmentUserInformationBinding::bind,
        UserInformationViewModel::class
    ) {

    /**
     * Shared with the host activity; only its birthdate is read here, and only when submit is
     * pressed.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Starts as true, so the user counts as male until the gender group reports a different
     * checked id.
     */
    private var isMan = true

    /**
     * Each input sets its own error view and pushes the new text into the view model on every
     * change, so the view model always holds what is on screen, even when an error is shown.
     */
    override fun onViewCreated() {
        binding.firstNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // The error is hidden only for an empty field or a valid name of at least 3 characters
                when {
                    p0.toString().isEmpty() -> {
                        binding.firstNameError.visibility = View.GONE
                    }
                    // For three or more characters the error follows hasJustEnglishCharacter: true
                    // shows it and false hides it. A two-character entry such as "ab" always shows
                    // the error, whatever its script.
                    p0.toString().length >= 3 -> {
                        if (p0.toString().hasJustEnglishCharacter())
                            binding.firstNameError.visibility = View.VISIBLE
                        else binding.firstNameError.visibility = View.GONE
                    }
                    else -> binding.firstNameError.visibility = View.VISIBLE
                }
                // The value is stored even when the error is visible. Whether submit is enabled
                // comes from isValidInformation in initObservers, not from these error views.
                viewModel.setFirstName(p0.toString())
            }
        })
        binding.latinFirstNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                when {
                    p0.toString().isEmpty() -> {
                        binding.firstNameEnError.visibility = View.GONE
                    }
                    p0.toString().length >= 3 -> {
                        // The Latin-name fields use the same length rule, but the error follows
                        // hasRtlCharacter here. It shows when that returns true for three or more
                        // characters.
                        if (p0.toString().hasRtlCharacter())
                            binding.firstNameEnError.visibility = View.VISIBLE
                        else binding.firstNameEnError.visibility = View.GONE
                    }
                    else -> binding.firstNameEnError.visibility = View.VISIBLE
                }
                viewModel.setEnFirstName(p0.toString())
            }
        })
        binding.lastNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                when {
                    p0.toString().isEmpty() -> {
                        binding.lastNameError.visibility = View.GONE
                    }
                    p0.toString().length >= 3 -> {
                        if (p0.toString().hasJustEnglishCharacter())
                            binding.lastNameError.visibility = View.VISIBLE
                        else binding.lastNameError.visibility = View.GONE
                    }
                    else -> binding.lastNameError.visibility = View.VISIBLE
                }
                viewModel.setLastName(p0.toString())
            }
        })
        binding.latinLastNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                when {
                    p0.toString().isEmpty() -> {
                        binding.lastNameEnError.visibility = View.GONE
                    }
                    p0.toString().length >= 3 -> {
                        if (p0.toString().hasRtlCharacter())
                            binding.lastNameEnError.visibility = View.VISIBLE
                        else binding.lastNameEnError.visibility = View.GONE
                    }
                    else -> binding.lastNameEnError.visibility = View.VISIBLE
                }
                viewModel.setEnLastName(p0.toString())
            }
        })
        binding.birthIdInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // The birth id gets no inline check here and is stored exactly as typed.
                viewModel.setBirthId(p0.toString())
            }
        })
        binding.postalCodeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                when {
                    p0.toString().isEmpty() -> {
                        binding.postalCodeError.visibility = View.GONE
                    }
                    // Only an exact length of 10 clears the error. For example, 9 or 11 characters
                    // keep it visible. The characters themselves are not checked here.
                    p0.toString().length == 10 -> {
                        binding.postalCodeError.visibility = View.GONE
                    }
                    else -> binding.postalCodeError.visibility = View.VISIBLE
                }
                viewModel.setPostalCode(p0.toString())
            }
        })
        // Any checked id other than R.id.male, including -1 when the group is cleared, sets isMan
        // to false.
        binding.genderGroup.setOnCheckedChangeListener { _, checkedId ->
            isMan = checkedId == R.id.male
        }
        binding.submit.setOnButtonClickListener {
            // If MainViewModel has no birthdate, pressing submit does nothing and shows no
            // message.
            val birthdate = mainViewModel.birthdate?.dateInGregorian
            if (birthdate != null) {
                // The name, postal code and birth id are read from the inputs through the getters
                // below. A missing city or province is sent as an empty string.
                viewModel.createPersonData(
                    name = firstNameText,
                    lastName = lastNameText,
                    enName = firstNameLatinText,
                    enLastName = lastNameLatinText,
                    isMan = isMan,
                    postalCode = postalCodeText,
                    phoneNumber = LocalDataModule.userPreferences.getPhoneNumber(),
                    isForeign = false,
                    birthCertificateId = birthCertificateIdText,
                    birthDate = birthdate,
                    city = viewModel.city.value?.name ?: "",
                    provinceName = viewModel.province.value?.name ?: ""
                )
                // createPersonData runs first, so generateCSR sees whatever it leaves in
                // viewModel.userInformation. If no key pair exists, generateCSR cancels with a
                // failure and returns "", and issueCertificate is still called with that empty
                // string.
                viewModel.issueCertificate(generateCSR())
            }
        }
        binding.provinceInput.setOnClickListener {
            // Focus is cleared and the keyboard hidden before the sheet opens, so the keyboard
            // does not stay up over the sheet.
            requireView().clearFocus()
            hideKeyboard()
            val data = ProvinceCityUtil.getData(requireContext())
            val current = viewModel.province.value
            // The preselected index is -1 when the data is null or the current province is not in
            // the list, because indexOf returns -1.
            ProvinceSheet(requireContext()).show(data?.provinces?.indexOf(current) ?: -1) {
                viewModel.setProvince(it)
                // The old city may belong to the previous province, so it is reset. The city
                // observer then clears the city input.
                viewModel.setCity(null)
            }
        }
        binding.cityInput.setOnClickListener {
            requireView().clearFocus()
            hideKeyboard()
            val currentProvince = viewModel.province.value
            // Cities are filtered by province id, so without a province there is nothing to list.
            // The user gets a snackbar and no sheet opens.
            if (currentProvince == null) {
                SnackbarUtil.showSnackbar(
                    binding.root,
                    getString(R.string.ixrimex_sdk_error_city), false
                )
                return@setOnClickListener
            }
            val data = ProvinceCityUtil.getData(requireContext())
            val currentCity = viewModel.city.value
            // The index is a position within this province's filtered cities, not the full list.
            // For example, if the current city is the third city of its province, 2 is passed.
            CitySheet(requireContext()).show(currentProvince, data?.cities?.filter {
                it.provinceId == currentProvince.id
            }?.indexOf(currentCity) ?: -1) {
                viewModel.setCity(it)
            }
        }
        // The negative top padding pulls the checkbox up by one spacing unit, and two units are
        // added on the right. Left and bottom padding are kept.
        binding.terms.setPadding(
            binding.terms.paddingLeft,
            -resources.getDimension(R.dimen.ixrimex_sdk_spacing_1x).toInt(),
            resources.getDimension(R.dimen.ixrimex_sdk_spacing_2x).toInt(),
            binding.terms.paddingBottom
        )
        // The checkbox value goes only to the view model, while createPersonData is given
        // isForeign = false.
        binding.terms.setOnCheckedChangeListener { _, b ->
            viewModel.setTerms(b)
        }
    }

    override fun initObservers() {
        // Each collector is tied to the view's lifecycle. It suspends while the view is below
        // STARTED and ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.province.collect {
                binding.provinceInput.setText(it?.name)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.city.collect {
                // A null city, for example after a province change, gives setText(null) and
                // empties the field.
                binding.cityInput.setText(it?.name)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // isValidInformation() is called once, and the flow it returns drives the button
            // state.
            viewModel.isValidInformation().collect {
                if (it) binding.submit.enableButton()
                else binding.submit.disableButton()
            }
        }
        // Only the ISSUE_CERTIFICATE tag is handled, and other tags are ignored. The button
        // spinner follows showProgress, and success is reported only when showSuccess is set and
        // data is exactly true.
        viewModel.networkViewState.observe(viewLifecycleOwner) {
            when (it.requestTag) {
                RequestTag.Certificate.ISSUE_CERTIFICATE -> {
                    if (it.showProgress) binding.submit.showLoading()
                    else binding.submit.hideLoading()
                    if (it.showSuccess && it.data == true) setResultPersonData()
                }
            }
        }
    }

    /**
     * The base-class overload is called with the stored identification id and the success
     * description only when userInformation is non-null. Otherwise nothing is reported.
     */
    private fun setResultPersonData() {
        if (viewModel.userInformation != null)
            setResultPersonData(
                LocalDataModule.userPreferences.getIdentificationId(),
                ESDKErrorDescription.E_SDK_D_ENROLL_METHOD_SUCCESS)
    }

    /**
     * The private key pair comes from AppModule.ixrimexCrypto. When it is null the fragment
     * reports E_SDK_C_PRIVATE_KEY_NOT_FOUND through setResultCancel and returns an empty CSR.
     */
    private fun generateCSR(): String {
        val keyPair = AppModule.ixrimexCrypto.keyPair
        if (keyPair == null) {
            setResultCancel(
                EFailure(
                    ESDKErrorCode.E_SDK_C_PRIVATE_KEY_NOT_FOUND,
                    ESDKErrorDescription.E_SDK_D_PRIVATE_KEY_NOT_FOUND
                )
            )
            return ""
        }
        // The CSR is built from the key pair and the current viewModel.userInformation, with the
        // fixed label string as the third argument.
        return AppModule.ixrimexCrypto.crypto.generateCSR(
            keyPair,
            viewModel.userInformation,
            "[Mobile Sign]"
        )
    }

    /**
     * These getters read the live input text on every access, so submit always uses what is on
     * screen at that moment.
     */
    private val firstNameText: String
        get() = binding.firstNameInput.text.toString()
    private val firstNameLatinText: String
        get() = binding.latinFirstNameInput.text.toString()
    private val lastNameText: String
        get() = binding.lastNameInput.text.toString()
    private val lastNameLatinText: String
        get() = binding.latinLastNameInput.text.toString()
    private val birthCertificateIdText: String
        get() = binding.birthIdInput.text.toString()
    private val postalCodeText: String
        get() = binding.postalCodeInput.text.toString()
}
