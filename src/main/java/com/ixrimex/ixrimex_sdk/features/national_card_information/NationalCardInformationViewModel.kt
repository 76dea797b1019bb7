/*
 * Holds the tracking code and birthdate entered on the national card screen as state flows and
 * derives from them whether the form is valid. The setters push new values into the private
 * mutable flows. isValidInformation recomputes whenever either flow changes, and because both
 * flows start with a value it also emits once on collection.
 */
package com.ixrimex.ixrimex_sdk.features.national_card_information

import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel
import com.ixrimex.ixrimex_sdk.core.common.extension.isValidDate
import com.ixrimex.ixrimex_sdk.core.domain.model.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

class NationalCardInformationViewModel : BaseViewModel() {

    /**
     * Starts as an empty string, so the form begins invalid.
     */
    private var _trackingCode = MutableStateFlow<String?>("")
    val trackingCode: StateFlow<String?> = _trackingCode.asStateFlow()

    private var _birthdate = MutableStateFlow<Date?>(null)
    val birthdate: StateFlow<Date?> = _birthdate.asStateFlow()

    // Valid when the tracking code has 10 characters without spaces and the birthdate is a valid date
    val isValidInformation: Flow<Boolean> = combine(trackingCode, birthdate) { trackingCode, birthdate ->
        val isValidTrackingCode = trackingCode != null && trackingCode.length == 10 && !trackingCode.contains(" ")
        // A null birthdate, or a dateInPersian that is null or fails isValidDate, counts as
        // invalid.
        val isValidBirthdate = birthdate?.dateInPersian?.isValidDate() ?: false
        isValidTrackingCode && isValidBirthdate
    }

    fun setTrackingCode(trackingCode: String?) {
        _trackingCode.update { trackingCode }
    }

    fun setBirthdate(birthdate: Date) {
        _birthdate.update { birthdate }
    }


}
