package com.ixrimex.ixrimex_sdk.core.common.extension

/**
 * Persian (U+06F0-U+06F9) and Arabic-Indic (U+0660-U+0669) digits become ASCII digits; every other
 * character stays as it is.
 */
fun String.toEnglishNumber(): String = map {
    when (it) {
        in '\u06F0'..'\u06F9' -> '0' + (it - '\u06F0')
        in '\u0660'..'\u0669' -> '0' + (it - '\u0660')
        else -> it
    }
}.joinToString("")

/**
 * True when any Arabic-script (Persian, Arabic) or Hebrew letter is present.
 */
fun String.hasRtlCharacter(): Boolean = any {
    it in '\u0590'..'\u08FF' || it in '\uFB1D'..'\uFDFF' || it in '\uFE70'..'\uFEFF'
}

/**
 * True when every character is ASCII, i.e. Latin letters, digits, spaces and punctuation only.
 */
fun String.hasJustEnglishCharacter(): Boolean = all { it.code < 128 }
