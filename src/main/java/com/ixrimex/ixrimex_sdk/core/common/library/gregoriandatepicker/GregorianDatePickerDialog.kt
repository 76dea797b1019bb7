/*
 * Shows a Material calendar date picker that allows dates up to today, with today preselected. It
 * reports the chosen day to the listener as a yyyy/MM/dd string. show builds the constraints and
 * the picker on every call, then displays the picker through the given fragment manager. Nothing
 * is reported if the dialog closes without the positive button.
 */
package com.ixrimex.ixrimex_sdk.core.common.library.gregoriandatepicker

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.extension.toEnglishNumber
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class GregorianDatePickerDialog(private val context: Context) {
    fun show(manager: FragmentManager, onGregorianDateSelectedListener: OnGregorianDateSelectedListener) {
        val todayInUtcMilliseconds = MaterialDatePicker.todayInUtcMilliseconds()
        // The UTC calendar only carries today's UTC-midnight value into setEnd, so later days fall
        // outside the allowed range.
        val endDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        endDate.timeInMillis = todayInUtcMilliseconds
        val calendarConstraints =
            CalendarConstraints.Builder().setEnd(endDate.timeInMillis).build()

        val picker: MaterialDatePicker<Long> =
            MaterialDatePicker.Builder.datePicker()
                .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
                .setTitleText(context.getString(R.string.ixrimex_sdk_gregorian_date_picker_title))
                .setPositiveButtonText(context.getString(R.string.ixrimex_sdk_button_submit))
                .setNegativeButtonText(context.getString(R.string.ixrimex_sdk_button_close))
                .setCalendarConstraints(calendarConstraints)
                .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                .setTheme(R.style.GregorianDatePicker)
                .build()

        picker.addOnPositiveButtonClickListener { selection ->
            if (selection != null) {
                val date = Date(selection)
                // Formatting in UTC matches the picker's UTC-midnight selection, so the day does
                // not shift with the device time zone. A selection of 0 gives 1970/01/01.
                val sdf = SimpleDateFormat("yyyy/MM/dd").apply { timeZone = TimeZone.getTimeZone("UTC") }
                onGregorianDateSelectedListener.onDateSelected(sdf.format(date).toEnglishNumber())
            }
        }

        picker.show(manager, null)
    }
}
