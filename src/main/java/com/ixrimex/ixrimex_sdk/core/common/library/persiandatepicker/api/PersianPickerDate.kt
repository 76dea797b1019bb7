package com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.api

import com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.util.JalaliCalendar

/**
 * A day picked in the Persian picker, with the same day in the Gregorian calendar.
 */
class PersianPickerDate(val persianYear: Int, val persianMonth: Int, val persianDay: Int) {

    private val gregorian = JalaliCalendar.toGregorian(persianYear, persianMonth, persianDay)

    val gregorianYear: Int get() = gregorian[0]
    val gregorianMonth: Int get() = gregorian[1]
    val gregorianDay: Int get() = gregorian[2]

    val persianMonthName: String get() = JalaliCalendar.monthNames[persianMonth - 1]
}
