/*
 * Collects picker options through chained setters, each of which returns the same builder, and
 * applies them only when show() runs, because show() reads every field once. show() inflates the
 * sheet layout, sets the year and day limits and the first displayed date on the picker, styles
 * the title and buttons, and then wraps the view in a bottom sheet or an alert dialog. The
 * listener gets exactly one of two calls: onDateSelected when the primary button is pressed, or
 * onDismissed when the dialog closes any other way.
 */
package com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.api.PersianPickerDate
import com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.api.PersianPickerListener
import com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.util.JalaliCalendar
import com.ixrimex.ixrimex_sdk.databinding.SheetDatePickerBinding

/**
 * Builds and shows the Persian date picker. For the year and day limits, THIS_YEAR and THIS_DAY
 * stand for the current year and today.
 */
class PersianDatePickerDialog(private val context: Context) {

    private var positiveButtonString: String? = null
    private var negativeButtonString: String? = null
    private var initDate: IntArray? = null
    /**
     * Zero means no lower limit; show() passes only positive values to the picker.
     */
    private var minYear = 0
    /**
     * Zero, any negative value and THIS_YEAR all make the current Jalali year the upper limit.
     */
    private var maxYear = 0
    /**
     * Only THIS_DAY has an effect; any other value leaves the picker's own day limit in place.
     */
    private var maxDay = 0
    private var actionTextColor: Int? = null
    private var typeface: Typeface? = null
    /**
     * Only DAY_MONTH_YEAR changes the title format; every other value gives the numeric form.
     */
    private var titleType = 0
    private var showInBottomSheet = false
    private var listener: PersianPickerListener? = null

    fun setPositiveButtonString(text: String) = apply { positiveButtonString = text }

    fun setNegativeButton(text: String) = apply { negativeButtonString = text }

    /** The sheet has no "today" button, so only false is meaningful here. */
    fun setTodayButtonVisible(isVisible: Boolean) = this

    fun setInitDate(persianYear: Int, persianMonth: Int, persianDay: Int) =
        apply { initDate = intArrayOf(persianYear, persianMonth, persianDay) }

    fun setMinYear(year: Int) = apply { minYear = year }

    fun setMaxYear(year: Int) = apply { maxYear = year }

    fun setMaxDay(day: Int) = apply { maxDay = day }

    fun setActionTextColor(color: Int) = apply { actionTextColor = color }

    fun setTypeFace(typeface: Typeface?) = apply { this.typeface = typeface }

    fun setTitleType(titleType: Int) = apply { this.titleType = titleType }

    fun setShowInBottomSheet(showInBottomSheet: Boolean) = apply { this.showInBottomSheet = showInBottomSheet }

    fun setListener(listener: PersianPickerListener) = apply { this.listener = listener }

    fun show(): Dialog {
        val binding = SheetDatePickerBinding.inflate(LayoutInflater.from(context))
        val today = JalaliCalendar.today()
        val picker = binding.datePicker
        if (minYear > 0) picker.setMinYear(minYear)
        // For example, maxYear 0 or -1 both resolve to today[0], the Jalali year on the device
        // clock.
        picker.setMaxYear(if (maxYear == THIS_YEAR || maxYear <= 0) today[0] else maxYear)
        if (maxDay == THIS_DAY) picker.setMaxDate(today)
        // With no setInitDate call the picker opens on today; the given values are passed on
        // without any check here.
        val init = initDate ?: today
        picker.setDisplayPersianDate(init[0], init[1], init[2])

        binding.dateText.typeface = typeface
        actionTextColor?.let { binding.dateText.setTextColor(it) }
        picker.setTypeFace(typeface)
        // The title changes only through this listener, which is attached after the first date has
        // been set.
        picker.setOnDateChangedListener { binding.dateText.text = title(it) }

        positiveButtonString?.let { binding.twinButton.setTextPrimaryButton(it) }
        // The ?. skips styling if the layout has no view with this id.
        binding.twinButton.findViewById<TextView>(R.id.stroke_button)?.apply {
            negativeButtonString?.let { text = it }
            actionTextColor?.let { setTextColor(it) }
        }

        val dialog: Dialog = if (showInBottomSheet) {
            BottomSheetDialog(context, R.style.BottomSheetDialog).apply { setContentView(binding.root) }
        } else {
            AlertDialog.Builder(context).setView(binding.root).create()
        }
        // Lets the dismiss listener tell a confirmed pick apart from a cancel, because both paths
        // end in dismiss().
        var isSelected = false
        binding.twinButton.setOnPrimaryButtonClickListener {
            // This must be set before dismiss(), or onDismissed would fire after onDateSelected.
            isSelected = true
            listener?.onDateSelected(picker.displayPersianDate)
            dialog.dismiss()
        }
        binding.twinButton.setOnStrokeButtonClickListener { dialog.dismiss() }
        // Runs for the stroke button and for any other dismissal that is not a confirmed pick.
        dialog.setOnDismissListener { if (!isSelected) listener?.onDismissed() }
        dialog.show()
        return dialog
    }

    /**
     * For example, year 1402, month 5 and day 3 give "3 <month name> 1402" with DAY_MONTH_YEAR, or
     * "1402/5/3" without zero padding otherwise.
     */
    private fun title(date: PersianPickerDate): String =
        if (titleType == DAY_MONTH_YEAR) "${date.persianDay} ${date.persianMonthName} ${date.persianYear}"
        else "${date.persianYear}/${date.persianMonth}/${date.persianDay}"

    companion object {
        /**
         * The sentinel values are negative, so they cannot clash with real years or days passed to
         * the setters.
         */
        const val THIS_YEAR = -1
        const val THIS_DAY = -3
        const val DAY_MONTH_YEAR = 1
    }
}
