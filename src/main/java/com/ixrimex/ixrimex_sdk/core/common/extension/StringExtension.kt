package com.ixrimex.ixrimex_sdk.core.common.extension

import android.util.Base64
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * An http or https address with a host that Retrofit can take as a base URL: its path, if any,
 * ends with "/".
 */
fun String?.isValidNetworkUrl(): Boolean {
    val url = this?.trim()?.toHttpUrlOrNull() ?: return false
    return url.host.isNotEmpty() && url.pathSegments.last().isEmpty()
}

/**
 * UTF-8 bytes of the text in Base64, on one line.
 */
fun String.encodeBase64(): String =
    Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

/**
 * Standard Base64 with padding; line breaks and other white space between the characters are
 * allowed.
 */
fun String.isValidBase64(): Boolean {
    val text = filterNot { it.isWhitespace() }
    if (text.isEmpty() || text.length % 4 != 0 || !text.matches(Regex("[A-Za-z0-9+/]+={0,2}"))) return false
    return try {
        Base64.decode(text, Base64.DEFAULT)
        true
    } catch (e: IllegalArgumentException) {
        false
    }
}

/**
 * Iranian national code: ten digits, not all the same, whose last digit is the check digit of
 * the first nine (weights 10 down to 2, remainder by 11).
 */
fun String.isValidNationalCode(): Boolean {
    if (length != 10 || any { it !in '0'..'9' } || all { it == this[0] }) return false
    val sum = (0 until 9).sumOf { (this[it] - '0') * (10 - it) }
    val remainder = sum % 11
    val check = this[9] - '0'
    return if (remainder < 2) check == remainder else check == 11 - remainder
}
