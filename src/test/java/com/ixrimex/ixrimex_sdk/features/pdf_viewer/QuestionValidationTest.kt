/*
 * Checks QuestionViewModel.isValidate rule by rule, mostly through the valid helper, which always
 * passes required = true; the last two calls in emailAndPhoneAreChecked pass required = false to
 * show that an empty optional value passes while a non-empty one must still meet its rule.
 */
package com.ixrimex.ixrimex_sdk.features.pdf_viewer

import com.ixrimex.ixrimex_sdk.core.domain.enums.QuestionType
import com.ixrimex.ixrimex_sdk.features.pdf_viewer.sheet.QuestionViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuestionValidationTest {

    private val viewModel = QuestionViewModel()

    private fun valid(rule: QuestionType, input: String?) = viewModel.isValidate(input, rule, required = true)

    @Test
    fun bankCardNeedsSixteenDigitsWithLuhnChecksum() {
        // The two sixteen-digit numbers differ only in the last digit, so the check digit alone
        // decides the result; fifteen digits fail on length.
        assertTrue(valid(QuestionType.BANK_CART_NUMBER, "6037991234567893"))
        assertFalse(valid(QuestionType.BANK_CART_NUMBER, "6037991234567890"))
        assertFalse(valid(QuestionType.BANK_CART_NUMBER, "603799123456789"))
    }

    @Test
    fun shebaPassesTheMod97CheckWithOrWithoutCountryCode() {
        // The same 24 digits pass with or without the IR prefix, and changing only the last digit
        // breaks the mod-97 remainder.
        assertTrue(valid(QuestionType.BANK_SHEBA, "IR062960000000100324200001"))
        assertTrue(valid(QuestionType.BANK_SHEBA, "062960000000100324200001"))
        assertFalse(valid(QuestionType.BANK_SHEBA, "062960000000100324200002"))
    }

    @Test
    fun datesFollowTheCalendarOfTheirYear() {
        // In the Persian calendar month 6 has 31 days and month 7 only 30; 2024 is a Gregorian
        // leap year and 2023 is not; a dash-separated date fails on its format alone.
        assertTrue(valid(QuestionType.PERSIAN_DATE, "1370/06/31"))
        assertFalse(valid(QuestionType.PERSIAN_DATE, "1370/07/31"))
        assertTrue(valid(QuestionType.ENGLISH_DATE, "2024/02/29"))
        assertFalse(valid(QuestionType.ENGLISH_DATE, "2023/02/29"))
        assertFalse(valid(QuestionType.ENGLISH_DATE, "2023-01-01"))
    }

    @Test
    fun emailAndPhoneAreChecked() {
        assertTrue(valid(QuestionType.EMAIL, "user@example.com"))
        assertFalse(valid(QuestionType.EMAIL, "user@"))
        // Both numbers have eleven digits; the one starting 09 passes and the one starting 08
        // fails.
        assertTrue(valid(QuestionType.PHONE_NUMBER, "09121234567"))
        assertFalse(valid(QuestionType.PHONE_NUMBER, "08121234567"))
        // an optional question may stay empty, but what it holds must pass its rule
        assertTrue(viewModel.isValidate("", QuestionType.EMAIL, required = false))
        assertFalse(viewModel.isValidate("abc", QuestionType.EMAIL, required = false))
    }
}
