/*
 * Holds the validation rules for each QuestionType, the last Persian date picked, and a call that
 * sends filled document fields to the repository. QuestionFragment calls isValidate when its view
 * is created, on resume and after every edit. fillDocument launches in viewModelScope and reports
 * loading and the result under the same FILL_DOCUMENT request tag.
 */
package com.ixrimex.ixrimex_sdk.features.pdf_viewer.sheet

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel
import com.ixrimex.ixrimex_sdk.core.common.extension.hasJustEnglishCharacter
import com.ixrimex.ixrimex_sdk.core.common.extension.hasRtlCharacter
import com.ixrimex.ixrimex_sdk.core.common.extension.isValidBankCardNumber
import com.ixrimex.ixrimex_sdk.core.common.extension.isValidDate
import com.ixrimex.ixrimex_sdk.core.common.extension.isValidEmail
import com.ixrimex.ixrimex_sdk.core.common.extension.isValidIban
import com.ixrimex.ixrimex_sdk.core.common.extension.isValidNationalCode
import com.ixrimex.ixrimex_sdk.core.common.extension.isValidPhoneNumber
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import com.ixrimex.ixrimex_sdk.core.data.network.model.RequestTag
import com.ixrimex.ixrimex_sdk.core.data.network.model.request.FillDocumentFieldRequest
import com.ixrimex.ixrimex_sdk.core.domain.enums.QuestionType
import com.ixrimex.ixrimex_sdk.core.domain.model.Date
import kotlinx.coroutines.launch

internal class QuestionViewModel : BaseViewModel() {

    /**
     * Passed back to the Persian picker so it opens on the last chosen date. While null, the
     * picker gets null year, month and day.
     */
    var persianDateSelected: Date? = null

    /**
     * An optional field passes while empty; once it holds text it is checked as a required one, so
     * an optional EMAIL field holding "abc" fails. A required field must be non-empty and pass its
     * rule. Every branch returns and nothing follows the when, so adding a QuestionType entry will
     * not compile until it gets a branch here.
     */
    fun isValidate(input: String?, rule: QuestionType, required: Boolean): Boolean {
        // The recursion runs at most once, because the second call passes required = true. Past
        // this line, a false required means the input is null or empty, so each branch's
        // (required).not() returns true.
        if (!required && !input.isNullOrEmpty()) return isValidate(input, rule, required = true)
        when (rule) {
            QuestionType.TEXT -> {
                // TEXT checks only that something was entered; "a" passes and "" fails.
                return (required).not()
                    || (required && input.isNullOrEmpty().not())
            }

            // Rejected when hasJustEnglishCharacter returns true; its exact test is defined by
            // that extension.
            QuestionType.PERSIAN_TEXT -> {
                return (required).not()
                    || (required && input.isNullOrEmpty()
                    .not() && input?.hasJustEnglishCharacter() == false)
            }

            QuestionType.ENGLISH_TEXT -> {
                return (required).not()
                    || (required && input.isNullOrEmpty().not() && input?.hasRtlCharacter() == false)
            }

            // TextUtils.isDigitsOnly tests each code point with Character.isDigit, so Persian
            // digits such as "۱۲۳" pass as well as "123". A "-" or "." fails.
            QuestionType.NUMBER -> {
                return (required).not()
                    || (required && input.isNullOrEmpty()
                    .not() && input?.let { TextUtils.isDigitsOnly(it) } == true)
            }

            QuestionType.PHONE_NUMBER -> {
                return (required).not()
                    || (required && input.isNullOrEmpty().not() && input?.isValidPhoneNumber() == true)
            }

            QuestionType.BANK_CART_NUMBER -> {
                return (required).not()
                    || (required && input.isNullOrEmpty().not() && input?.isValidBankCardNumber() == true)
            }

            QuestionType.BANK_SHEBA -> {
                return (required).not()
                    || (required && input.isNullOrEmpty().not() && input?.isValidIban() == true)
            }

            // Needs exactly ten digit characters: "1234567890" passes, while "123456789" and
            // "12345-6789" fail.
            QuestionType.POSTAL_CODE -> {
                return (required).not()
                    || (required && input.isNullOrEmpty()
                    .not() && input?.let { TextUtils.isDigitsOnly(it) } == true && input.length == 10)
            }

            QuestionType.NATIONAL_CODE -> {
                return (required).not()
                    || (required && input.isNullOrEmpty().not() && input?.isValidNationalCode() == true)
            }

            // PERSIAN_DATE and ENGLISH_DATE run the same isValidDate check on the text shown in
            // the field.
            QuestionType.PERSIAN_DATE -> {
                return (required).not()
                    || (required && input.isNullOrEmpty().not() && input?.isValidDate() == true)
            }

            QuestionType.ENGLISH_DATE -> {
                return (required).not()
                    || (required && input.isNullOrEmpty().not() && input?.isValidDate() == true)
            }

            QuestionType.EMAIL -> {
                return (required).not()
                    || (required && input.isNullOrEmpty().not() && input?.isValidEmail() == true)
            }

            // Always valid, even when required and empty.
            QuestionType.LOCATION_PICKER -> return true
        }
    }

    fun fillDocument(documentId: String, fields: List<FillDocumentFieldRequest>) {
        // networkLoading is called before the repository call, and observeNetworkState receives
        // the same tag, so its result is matched to that loading state.
        viewModelScope.launch {
            networkLoading(RequestTag.Pdf.FILL_DOCUMENT)
            observeNetworkState(
                RepositoryModule.documentRepository.fillDocument(documentId, fields),
                RequestTag.Pdf.FILL_DOCUMENT
            )
        }
    }

}
