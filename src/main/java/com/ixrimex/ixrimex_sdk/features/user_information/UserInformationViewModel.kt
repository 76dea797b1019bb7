/*
 * Holds the state of a user-information form and sends a certificate request built from it. Each
 * form field lives in its own MutableStateFlow, which a setter writes, and the nine flows are
 * merged into one Boolean flow that reports whether the form is complete and well formed.
 * Separately, createPersonData builds a UserInformation from explicit arguments plus stored
 * identifiers. issueCertificate must run after it, because it attaches a CSR to that object and
 * sends it through the certificate repository.
 */
package com.ixrimex.ixrimex_sdk.features.user_information

import androidx.lifecycle.viewModelScope
import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel
import com.ixrimex.ixrimex_sdk.core.common.extension.hasJustEnglishCharacter
import com.ixrimex.ixrimex_sdk.core.common.extension.hasRtlCharacter
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import com.ixrimex.ixrimex_sdk.core.data.network.model.RequestTag
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.UserInformation
import com.ixrimex.ixrimex_sdk.core.domain.model.City
import com.ixrimex.ixrimex_sdk.core.domain.model.Province
import com.ixrimex.ixrimex_sdk.core.util.combine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UserInformationViewModel : BaseViewModel() {
    /**
     * Null until createPersonData runs, and issueCertificate does nothing while it is null.
     */
    var userInformation: UserInformation? = null
    private val _firstName = MutableStateFlow("")
    /**
     * Read-only views of the text fields that serve only as inputs to the validity flow; province,
     * city and terms are also exposed publicly.
     */
    private val firstName =
        _firstName.asStateFlow()
    private val _enFirstName = MutableStateFlow("")
    private val enFirstName =
        _enFirstName.asStateFlow()
    private val _lastName = MutableStateFlow("")
    private val lastName =
        _lastName.asStateFlow()
    private val _enLastName = MutableStateFlow("")
    private val enLastName =
        _enLastName.asStateFlow()
    private val _birthCertificateId = MutableStateFlow("")
    private val birthCertificateId =
        _birthCertificateId.asStateFlow()
    private val _postalCode = MutableStateFlow("")
    private val postalCode =
        _postalCode.asStateFlow()
    /**
     * Starts null, so the form stays invalid until a province is chosen, and setProvince(null)
     * makes it invalid again.
     */
    private val _province: MutableStateFlow<Province?> = MutableStateFlow(null)
    private val _provinceState: StateFlow<Province?> =
        _province.asStateFlow()
    val province get() = _provinceState
    private val _city: MutableStateFlow<City?> = MutableStateFlow(null)
    private val _cityState: StateFlow<City?> =
        _city.asStateFlow()
    val city get() = _cityState
    /**
     * Starts false, so the terms must be accepted before the form can become valid.
     */
    private val _terms = MutableStateFlow(false)
    private val _termsState: StateFlow<Boolean> =
        _terms.asStateFlow()
    val terms get() = _termsState

    // Local names must not be purely English, English names must not contain RTL text,
    // and the postal code must have exactly 10 characters.
    private val isValidInformation = combine(
        firstName,
        enFirstName,
        lastName,
        enLastName,
        birthCertificateId,
        postalCode,
        _provinceState,
        _cityState,
        _termsState,
    ) { firstNameValue, enFirstNameValue, lastNameValue, enLastNameValue, birthCertificateIdValue, postalCodeValue, provinceValue, cityValue, termsValue ->
        firstNameValue.isNotEmpty() && !firstNameValue.hasJustEnglishCharacter() &&
                enFirstNameValue.isNotEmpty() && !enFirstNameValue.hasRtlCharacter() &&
                lastNameValue.isNotEmpty() && !lastNameValue.hasJustEnglishCharacter() &&
                enLastNameValue.isNotEmpty() && !enLastNameValue.hasRtlCharacter() &&
                birthCertificateIdValue.isNotEmpty() &&
                postalCodeValue.isNotEmpty() && postalCodeValue.length == 10 &&
                provinceValue != null &&
                cityValue != null &&
                termsValue
    }

    /**
     * Returns the combined validity flow itself rather than a current Boolean, so callers collect
     * it instead of reading a snapshot.
     */
    fun isValidInformation() = isValidInformation

    /**
     * Each setter replaces the field outright, and the update lambda ignores the previous value.
     * For example, setPostalCode("123456789") keeps the form invalid, while a tenth character lets
     * the postal-code check pass.
     */
    fun setFirstName(value: String) {
        _firstName.update { value }
    }

    fun setEnFirstName(value: String) {
        _enFirstName.update { value }
    }

    fun setLastName(value: String) {
        _lastName.update { value }
    }

    fun setEnLastName(value: String) {
        _enLastName.update { value }
    }

    fun setBirthId(value: String) {
        _birthCertificateId.update { value }
    }

    fun setPostalCode(value: String) {
        _postalCode.update { value }
    }

    fun setProvince(province: Province?) {
        _province.update { province }
    }

    fun setCity(city: City?) {
        _city.update { city }
    }

    fun setTerms(terms: Boolean) {
        _terms.update { terms }
    }

    /**
     * Builds the request body from its arguments rather than from the form flows, so no validity
     * check happens here. City and province arrive as plain names, not as City or Province
     * objects.
     */
    fun createPersonData(
        name: String,
        lastName: String,
        enName: String,
        enLastName: String,
        isMan: Boolean,
        postalCode: String,
        phoneNumber: String,
        isForeign: Boolean,
        birthCertificateId: String,
        birthDate: String,
        city: String,
        provinceName: String
    ) {
        // The identification id and national code come from user preferences rather than from the
        // arguments, so whatever is stored at call time is used.
        val identificationId = LocalDataModule.userPreferences.getIdentificationId()
        val nationalCode = LocalDataModule.userPreferences.getNationalCode()
        userInformation = UserInformation(
            identification_number = identificationId,
            national_code = nationalCode,
            name = name,
            family = lastName,
            en_name = enName,
            en_family = enLastName,
            is_man = isMan,
            postal_code = postalCode,
            mobile_number = phoneNumber,
            is_foreign = isForeign,
            birth_certificate_id = birthCertificateId,
            birth_date = birthDate,
            city = city,
            state = provinceName,
        )
    }

    fun issueCertificate(base64Csr: String) {
        // copy attaches the CSR to a new instance and leaves the stored userInformation without
        // it. If createPersonData has not run, the safe call skips the request entirely.
        userInformation?.copy(base64Csr = base64Csr)?.let {
            viewModelScope.launch {
                // Loading is signalled under the issue-certificate tag before the request starts,
                // and the repository result is reported under the same tag.
                networkLoading(RequestTag.Certificate.ISSUE_CERTIFICATE)
                observeNetworkState(
                    RepositoryModule.certificateRepository.issueCertificate(it),
                    RequestTag.Certificate.ISSUE_CERTIFICATE
                )
            }
        }
    }

}
