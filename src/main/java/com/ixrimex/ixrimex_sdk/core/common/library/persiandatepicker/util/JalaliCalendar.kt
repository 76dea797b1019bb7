package com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.util

import java.util.Calendar

/**
 * Jalali (Persian solar hijri) and Gregorian dates through the Julian day number, with the 33-year
 * leap cycles broken at the known years (valid for Jalali years -61 to 3177).
 */
internal object JalaliCalendar {

    private val breaks = intArrayOf(
        -61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
        1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178
    )

    private class YearInfo(val leap: Int, val gregorianYear: Int, val march: Int)

    /** The year's place in its leap cycle (0 = leap) and the March day of its Nowruz. */
    private fun jalCal(jy: Int): YearInfo {
        require(jy >= breaks.first() && jy < breaks.last()) { "Jalali year $jy is out of range" }
        val gy = jy + 621
        var leapJ = -14
        var jp = breaks[0]
        var jump = 0
        for (i in 1 until breaks.size) {
            val jm = breaks[i]
            jump = jm - jp
            if (jy < jm) break
            leapJ += jump / 33 * 8 + jump % 33 / 4
            jp = jm
        }
        var n = jy - jp
        leapJ += n / 33 * 8 + (n % 33 + 3) / 4
        if (jump % 33 == 4 && jump - n == 4) leapJ += 1
        val leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150
        val march = 20 + leapJ - leapG
        if (jump - n < 6) n = n - jump + (jump + 4) / 33 * 33
        var leap = ((n + 1) % 33 - 1) % 4
        if (leap == -1) leap = 4
        return YearInfo(leap, gy, march)
    }

    private fun gregorianToDay(gy: Int, gm: Int, gd: Int): Int {
        val d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd - 34840408
        return d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752
    }

    private fun dayToGregorian(jdn: Int): IntArray {
        var j = 4 * jdn + 139361631
        j += (4 * jdn + 183187720) / 146097 * 3 / 4 * 4 - 3908
        val i = j % 1461 / 4 * 5 + 308
        val gd = i % 153 / 5 + 1
        val gm = i / 153 % 12 + 1
        val gy = j / 1461 - 100100 + (8 - gm) / 6
        return intArrayOf(gy, gm, gd)
    }

    private fun jalaliToDay(jy: Int, jm: Int, jd: Int): Int {
        val info = jalCal(jy)
        return gregorianToDay(info.gregorianYear, 3, info.march) + (jm - 1) * 31 - jm / 7 * (jm - 7) + jd - 1
    }

    private fun dayToJalali(jdn: Int): IntArray {
        val gy = dayToGregorian(jdn)[0]
        var jy = gy - 621
        val info = jalCal(jy)
        var k = jdn - gregorianToDay(gy, 3, info.march)
        if (k >= 0) {
            if (k <= 185) return intArrayOf(jy, 1 + k / 31, k % 31 + 1)
            k -= 186
        } else {
            jy -= 1
            k += 179
            if (info.leap == 1) k += 1
        }
        return intArrayOf(jy, 7 + k / 30, k % 30 + 1)
    }

    /** [year, month, day] of the Gregorian date of a Jalali date; months count from 1. */
    fun toGregorian(jy: Int, jm: Int, jd: Int): IntArray = dayToGregorian(jalaliToDay(jy, jm, jd))

    /** [year, month, day] of the Jalali date of a Gregorian date; months count from 1. */
    fun toJalali(gy: Int, gm: Int, gd: Int): IntArray = dayToJalali(gregorianToDay(gy, gm, gd))

    fun isLeapYear(jy: Int): Boolean = jalCal(jy).leap == 0

    fun monthLength(jy: Int, jm: Int): Int = when {
        jm <= 6 -> 31
        jm <= 11 -> 30
        isLeapYear(jy) -> 30
        else -> 29
    }

    /** Today's Jalali [year, month, day] on the device clock. */
    fun today(): IntArray = Calendar.getInstance().let {
        toJalali(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH))
    }

    val monthNames = arrayOf(
        "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
        "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
    )
}
