/*
 * Shows a Persian date picker in a bottom sheet and turns the picked date into a domain Date. show
 * sets up a PersianDatePickerDialog through its chained setters. Its listener then packs the
 * picked Persian year, month and day, a display string and a Gregorian string for the server into
 * a Date and passes it to the caller's OnPersianDateSelectedListener. Closing the sheet without
 * picking a date sends nothing to the caller.
 */
package com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker

import android.content.Context
import android.view.ContextThemeWrapper

import androidx.core.content.res.ResourcesCompat

import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.extension.getPrimaryMainColorFromAttr
import com.ixrimex.ixrimex_sdk.core.common.extension.toEnglishNumber
import com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.api.PersianPickerDate
import com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.api.PersianPickerListener
import com.ixrimex.ixrimex_sdk.core.domain.model.Date

class PersianDatePickerBottomSheet(private val context: Context) {

    fun show(
        persianYear: Int? = null,
        persianMonth: Int? = null,
        persianDay: Int? = null,
        onPersianDateSelectedListener: OnPersianDateSelectedListener
    ) {
        // The dialog is built on a ContextThemeWrapper, so the PersianDatePicker style applies to
        // the picker only, while strings, colour and font are still read from the plain context.
        PersianDatePickerDialog(ContextThemeWrapper(context, R.style.PersianDatePicker))
            .setPositiveButtonString(context.getString(R.string.ixrimex_sdk_button_submit))
            .setNegativeButton(context.getString(R.string.ixrimex_sdk_button_close))
            .setTodayButtonVisible(false)
            .apply {
                // The initial date is only applied when all of its parts are given
                if (persianYear != null && persianMonth != null && persianDay != null) {
                    setInitDate(persianYear, persianMonth, persianDay)
                }
            }
            .setMinYear(1300)
            .setMaxYear(PersianDatePickerDialog.THIS_YEAR)
            .setMaxDay(PersianDatePickerDialog.THIS_DAY)
            .setActionTextColor(context.getPrimaryMainColorFromAttr())
            .setTypeFace(ResourcesCompat.getFont(context, R.font.e_sdk_font_regular))
            .setTitleType(PersianDatePickerDialog.DAY_MONTH_YEAR)
            .setShowInBottomSheet(true)
            .setListener(object : PersianPickerListener {
                override fun onDateSelected(persianPickerDate: PersianPickerDate?) {
                    // A null pick is ignored, so the caller's listener is called only when the
                    // dialog supplies a date.
                    persianPickerDate?.let {
                        val (year, month, day) = Triple(
                            it.persianYear,
                            it.persianMonth,
                            it.persianDay
                        )
                        // String.format without a Locale uses the default locale, which may
                        // produce non-ASCII digits, so toEnglishNumber runs after formatting to
                        // leave only English digits in the display string.
                        val birthdate =
                            String.format(
                                context.getString(R.string.ixrimex_sdk_format_birthdate),
                                persianPickerDate.persianYear,
                                persianPickerDate.persianMonth,
                                persianPickerDate.persianDay
                            ).toEnglishNumber()
                        // The server string is built from the Gregorian parts of the same pick
                        // with its own format resource, and its digits are normalised the same
                        // way.
                        val serverFormatStringDate = String.format(
                            context.getString(R.string.ixrimex_sdk_server_birthdate),
                            persianPickerDate.gregorianYear,
                            persianPickerDate.gregorianMonth,
                            persianPickerDate.gregorianDay
                        ).toEnglishNumber()
                        // Date takes its arguments by position: the three Persian numbers, then
                        // the display string, then the server string.
                        val date =
                            Date(
                                year,
                                month,
                                day,
                                birthdate,
                                serverFormatStringDate
                            )
                        onPersianDateSelectedListener.onDateSelected(date)
                    }
                }

                // Nothing happens on dismissal, so OnPersianDateSelectedListener gets no call when
                // the user cancels.
                override fun onDismissed() {}
            }).show()
    }
}
