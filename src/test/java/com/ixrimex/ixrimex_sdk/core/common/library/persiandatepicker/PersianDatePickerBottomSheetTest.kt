/*
 * Robolectric test of PersianDatePickerBottomSheet. It opens the sheet on a start date, finds the
 * shown dialog, drives its buttons and its PersianDatePicker, and checks the Date handed to the
 * listener and how the picker clamps days.
 */
package com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker

import android.view.ContextThemeWrapper
import android.widget.TextView
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.util.JalaliCalendar
import com.ixrimex.ixrimex_sdk.core.domain.model.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PersianDatePickerBottomSheetTest {

    /**
     * The sheet is built on the application context wrapped in the SDK theme, as the other view
     * tests do.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Ixrimex_SDK_Theme)

    /**
     * Shows the sheet, then returns the newest dialog through ShadowDialog so the test can reach
     * its views; the listener only forwards to onPicked.
     */
    private fun open(year: Int?, month: Int?, day: Int?, onPicked: (Date) -> Unit) =
        PersianDatePickerBottomSheet(context).show(year, month, day, object : OnPersianDateSelectedListener {
            override fun onDateSelected(date: Date) = onPicked(date)
        }).let { ShadowDialog.getLatestDialog() }

    @Test
    fun submittingThePickedDayGivesThePersianTextAndTheGregorianDate() {
        var picked: Date? = null
        val sheet = open(1370, 1, 15) { picked = it }

        sheet.findViewById<TextView>(R.id.primary_button)!!.performClick()
        // Runs any posted callback and the dismiss before picked and isShowing are checked.
        ShadowLooper.idleMainLooper()

        // Worked example: Jalali 1370/01/15 gives the zero-padded Persian text 1370/01/15 and the
        // Gregorian text 1991/04/04, in that field order.
        assertEquals(Date(1370, 1, 15, "1370/01/15", "1991/04/04"), picked)
        assertFalse(sheet.isShowing)
    }

    @Test
    fun dayWheelFollowsTheMonthLengthAndStopsAtToday() {
        var picked: Date? = null
        val sheet = open(1399, 12, 30) { picked = it }
        val picker = sheet.findViewById<PersianDatePicker>(R.id.datePicker)!!

        // 1399 is a leap year: Esfand has 30 days and its last day is 20 March 2021
        assertEquals("2021/3/20", picker.displayPersianDate.run { "$gregorianYear/$gregorianMonth/$gregorianDay" })
        // 1400 is not: the 30th falls back to the 29th
        picker.setDisplayPersianDate(1400, 12, 30)
        assertEquals(29, picker.displayPersianDate.persianDay)
        // a day after today cannot be chosen (the sheet is opened with maxDay = today)
        val today = JalaliCalendar.today()
        // Asks for the 31st of the last month of next year; the picker clamps all three fields
        // back to today's date.
        picker.setDisplayPersianDate(today[0] + 1, 12, 31)
        picker.displayPersianDate.run { assertEquals(today.toList(), listOf(persianYear, persianMonth, persianDay)) }

        sheet.findViewById<TextView>(R.id.stroke_button)!!.performClick()
        // The stroke button closes the sheet without calling the listener, so picked stays null.
        assertEquals(null, picked)
    }
}
