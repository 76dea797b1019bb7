/*
 * Checks mobile-number validation. Empty input gives no error resource with the flag true. A short
 * number gives the length error, and a number not starting with 09 gives the start error. An
 * 11-digit number starting with 09 gives no error with the flag false.
 */
package com.ixrimex.ixrimex_sdk.core.util

import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.model.ErrorValidation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValidationTest {

    @Test
    fun mobileNumberNeedsElevenDigitsStartingWith09() {
        assertEquals(ErrorValidation(null, true), Validation.getErrorValidationMobileNumber(""))
        // 0912345 has 7 digits, short of the 11 required.
        assertEquals(R.string.ixrimex_sdk_error_mobile_number_length_error,
            Validation.getErrorValidationMobileNumber("0912345").errorResId)
        // 19123456789 has 11 digits, so only the 09 prefix check can fail.
        assertEquals(R.string.ixrimex_sdk_error_mobile_number_start_with,
            Validation.getErrorValidationMobileNumber("19123456789").errorResId)
        assertEquals(ErrorValidation(null, false), Validation.getErrorValidationMobileNumber("09123456789"))
    }
}
