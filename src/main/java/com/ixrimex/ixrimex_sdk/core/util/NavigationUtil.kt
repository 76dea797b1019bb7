/*
 * Maps a table of workflow screen priorities to navigation destinations. Entries with priority
 * zero are dropped and the rest are sorted in ascending order. The next screen is the one whose
 * priority is exactly one above the current priority.
 */
package com.ixrimex.ixrimex_sdk.core.util

import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.enums.ScreenNavigation

@Suppress("CyclomaticComplexMethod")
class NavigationUtil(
    val isShouldGenerateCSR: Boolean,
    private val priorities: Map<ScreenNavigation, Int>?
) {
    /**
     * Returns -1 for a null or empty table; otherwise getValue throws NoSuchElementException for a
     * screen that is not in the map.
     */
    fun getCurrentOrder(screenNavigation: ScreenNavigation): Int =
        if (priorities.isNullOrEmpty()) -1 else priorities.getValue(screenNavigation)

    /**
     * Nonzero entries plus one when CSR generation is on: {SHAHKAAR=1, OTP=2, FACE_RECOGNITION=0}
     * with CSR on gives 3.
     */
    val lengthScreenAvailable
        get() = sortedPriorities.count() + if (isShouldGenerateCSR) 1 else 0

    private val sortedPriorities: List<Map.Entry<ScreenNavigation, Int>>
        get() = priorities?.entries?.filter { it.value != 0 }?.sortedBy { it.value }
            ?: throw Exception("entries is null NavigationUtil;getSortedPriorities.")

    fun getDestinationId(screenNavigation: ScreenNavigation?) = when (screenNavigation) {
        null -> throw Exception("invalid order in NavigationUtil;getDestinationId.")
        ScreenNavigation.SHAHKAAR -> R.id.phoneInputFragment
        ScreenNavigation.OTP -> R.id.verifyCodeFragment
        ScreenNavigation.NATIONAL_CARD_OCR -> R.id.nationalCardFragment
        ScreenNavigation.BIRTH_CERTIFICATE_OCR -> R.id.birthCertificateFragment
        ScreenNavigation.FURTHER_INFORMATION -> R.id.nationalCardInformationFragment
        ScreenNavigation.FACE_RECOGNITION -> R.id.videoFragment
        ScreenNavigation.SIGNATURE_PAD -> R.id.signaturePadFragment
    }

    /**
     * With the table above, current 1 yields verifyCodeFragment and current 2 yields null; ties
     * keep the last sorted match.
     */
    fun getNextDestinationId(currentPriority: Int): Int? {
        val nextEntry = sortedPriorities.lastOrNull {
            it.value == currentPriority + 1
        }

        return nextEntry?.key?.let { getDestinationId(it) }
    }
}
