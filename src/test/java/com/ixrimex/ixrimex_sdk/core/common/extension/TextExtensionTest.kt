/*
 * Plain JUnit test, with no Robolectric, of the string extensions for digit conversion and script
 * detection.
 */
package com.ixrimex.ixrimex_sdk.core.common.extension

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TextExtensionTest {

    @Test
    fun persianAndArabicDigitsBecomeAsciiAndScriptsAreTold() {
        // Digits from both the U+06F0 and U+0660 ranges convert in one call; the slash, space and
        // Latin letters stay as they are.
        assertEquals("1370/01/15 abc", "\u06F1\u06F3\u06F7\u06F0/\u0660\u0661/\u06F1\u0665 abc".toEnglishNumber())
        assertTrue("Ali \u0639\u0644\u06CC".hasRtlCharacter())
        assertFalse("Ali Rezaei".hasRtlCharacter())
        assertTrue("Ali Rezaei".hasJustEnglishCharacter())
        assertFalse("\u0639\u0644\u06CC".hasJustEnglishCharacter())
    }
}
