/*
 * Checks user input fields and returns an ErrorValidation holding an optional message resource and
 * a flag. Empty input sets the flag to true with no message, so the field is flagged but no text
 * is shown.
 */
package com.ixrimex.ixrimex_sdk.core.util

import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.extension.isValidNationalCode
import com.ixrimex.ixrimex_sdk.core.domain.model.ErrorValidation

object Validation {

    fun getErrorValidationMobileNumber(mobileNumber: String): ErrorValidation {
        // "0912345678" (ten digits) gets the length message, "08123456789" gets the start message,
        // and "09123456789" passes with the flag false.
        return if (mobileNumber.isEmpty()) ErrorValidation(null, true)
        else if (mobileNumber.isNotEmpty() && mobileNumber.length != 11) ErrorValidation(
            R.string.ixrimex_sdk_error_mobile_number_length_error,
            true
        )
        else if (mobileNumber.length == 11 && !mobileNumber.startsWith("09")) ErrorValidation(
            R.string.ixrimex_sdk_error_mobile_number_start_with,
            true
        ) else ErrorValidation(null, false)
    }

    fun getErrorValidationNationalCode(nationalCode: String): ErrorValidation {
        return if (nationalCode.isEmpty()) ErrorValidation(null, true)
        else if (nationalCode.isValidNationalCode().not()) ErrorValidation(
            R.string.ixrimex_sdk_error_national_code,
            true
        ) else ErrorValidation(null, false)
    }

    fun getErrorValidationActivationCode(code: String): ErrorValidation {
        return if (code.isEmpty()) ErrorValidation(null, true)
        else if (code.isNotEmpty() && code.length != 6) ErrorValidation(
            null,
            true
        ) else ErrorValidation(null, false)
    }
}
