package com.ixrimex.ixrimex_sdk.core.common.extension

import android.util.Patterns
import java.math.BigInteger
import java.util.Calendar
import java.util.GregorianCalendar

fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * An Iranian mobile number: 11 digits starting with "09".
 */
fun String.isValidPhoneNumber(): Boolean = Regex("^09\\d{9}$").matches(this)

/**
 * 16 digits whose Luhn checksum is a multiple of ten.
 */
fun String.isValidBankCardNumber(): Boolean {
    if (!Regex("^\\d{16}$").matches(this)) return false
    val sum = reversed().mapIndexed { index, char ->
        val digit = char - '0'
        if (index % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
    }.sum()
    return sum % 10 == 0
}

/**
 * An Iranian IBAN (sheba): "IR" and 24 digits, or the 24 digits alone; the ISO 13616 mod-97 check
 * must give 1.
 */
fun String.isValidIban(): Boolean {
    val iban = if (Regex("^\\d{24}$").matches(this)) "IR$this" else uppercase()
    if (!Regex("^IR\\d{24}$").matches(iban)) return false
    val rearranged = iban.substring(4) + iban.substring(0, 4)
    val numeric = rearranged.map { if (it.isLetter()) (it - 'A' + 10).toString() else it.toString() }
        .joinToString("")
    return BigInteger(numeric).mod(BigInteger.valueOf(97)).toInt() == 1
}

/**
 * A "yyyy/MM/dd" date as both pickers give it: years before 1700 are read as Persian (months 1-6
 * have 31 days, the rest 30), later ones as Gregorian.
 */
fun String.isValidDate(): Boolean {
    val match = Regex("^(\\d{4})/(\\d{1,2})/(\\d{1,2})$").matchEntire(this) ?: return false
    val (year, month, day) = match.destructured.toList().map { it.toInt() }
    if (month !in 1..12 || day < 1) return false
    val daysInMonth = if (year < 1700) {
        if (month <= 6) 31 else 30
    } else {
        GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
    }
    return day <= daysInMonth
}
