/*
 * Receives a selected Gregorian date as a string.
 */
package com.ixrimex.ixrimex_sdk.core.common.library.gregoriandatepicker

interface OnGregorianDateSelectedListener {
    fun onDateSelected(gregorianDate: String)
}
