/*
 * Keeps three NumberPickers consistent with the Jalali calendar. init reads the starting date and
 * year bounds from XML attributes, defaulting to today and ten years either side, then calls
 * setDisplayPersianDate. Every wheel change and every setter goes through updateRanges. It narrows
 * the year, month and day ranges to minYear..maxYear, maxDate and the month length, pulls each
 * value into range, refreshes the description and notifies the listener. setRange skips the
 * rebuild when a wheel already has the wanted range.
 */
package com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.core.content.withStyledAttributes
import androidx.core.view.isVisible
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.api.PersianPickerDate
import com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.util.JalaliCalendar
import com.ixrimex.ixrimex_sdk.databinding.CustomViewPersianDatePickerBinding

/**
 * Year, month and day wheels of the Persian (Jalali) calendar. The day wheel follows the chosen
 * month's length, and no day after the maximum date (when one is set) can be chosen.
 */
class PersianDatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding =
        CustomViewPersianDatePickerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Bounds of the year wheel; a set maxDate can lower the last year further.
     */
    private var minYear: Int
    private var maxYear: Int
    /**
     * A year, month, day triple; only indices 0 to 2 are read.
     */
    private var maxDate: IntArray? = null
    private var displayMonthNames = true
    /**
     * Invoked on every updateRanges, so also after changes made from code, not only after
     * scrolling.
     */
    private var onDateChangedListener: ((PersianPickerDate) -> Unit)? = null

    init {
        orientation = VERTICAL
        val today = JalaliCalendar.today()
        var selected = today
        var yearRange = 10
        var minYearAttr = 0
        var maxYearAttr = 0
        var displayDescription = false
        if (attrs != null) {
            context.withStyledAttributes(attrs, R.styleable.PersianDatePicker, defStyleAttr, 0) {
                // Each attribute that is not given falls back to the matching part of today.
                selected = intArrayOf(
                    getInt(R.styleable.PersianDatePicker_selectedYear, today[0]),
                    getInt(R.styleable.PersianDatePicker_selectedMonth, today[1]),
                    getInt(R.styleable.PersianDatePicker_selectedDay, today[2])
                )
                yearRange = getInt(R.styleable.PersianDatePicker_yearRange, yearRange)
                minYearAttr = getInt(R.styleable.PersianDatePicker_minYear, 0)
                maxYearAttr = getInt(R.styleable.PersianDatePicker_maxYear, 0)
                displayMonthNames = getBoolean(R.styleable.PersianDatePicker_displayMonthNames, true)
                displayDescription = getBoolean(R.styleable.PersianDatePicker_displayDescription, false)
            }
        }
        // Example: selectedYear 1402 with the default range gives years 1392 to 1412. A minYear or
        // maxYear attribute above 0 replaces that bound.
        minYear = if (minYearAttr > 0) minYearAttr else selected[0] - yearRange
        maxYear = if (maxYearAttr > 0) maxYearAttr else selected[0] + yearRange
        binding.descriptionTextView.isVisible = displayDescription

        // One listener serves all three wheels. monthLength takes the year, so even a year change
        // can alter the day count, and every change recomputes all ranges.
        val onChange = NumberPicker.OnValueChangeListener { _, _, _ -> updateRanges() }
        binding.yearNumberPicker.setOnValueChangedListener(onChange)
        binding.monthNumberPicker.setOnValueChangedListener(onChange)
        binding.dayNumberPicker.setOnValueChangedListener(onChange)
        // Scrolling past the last year stops instead of jumping back to the first.
        binding.yearNumberPicker.wrapSelectorWheel = false
        setDisplayPersianDate(selected[0], selected[1], selected[2])
    }

    fun setMinYear(year: Int) {
        minYear = year
        updateRanges()
    }

    fun setMaxYear(year: Int) {
        maxYear = year
        updateRanges()
    }

    /**
     * The last day that can be chosen; null for no limit within the maximum year.
     */
    fun setMaxDate(date: IntArray?) {
        maxDate = date
        updateRanges()
    }

    fun setDisplayPersianDate(year: Int, month: Int, day: Int) {
        // The range is widened so that any year can be set first. The updateRanges call at the end
        // then resets it to minYear..lastYear, and NumberPicker pulls the value inside.
        binding.yearNumberPicker.minValue = minOf(minYear, year)
        binding.yearNumberPicker.maxValue = maxOf(maxYear, year)
        binding.yearNumberPicker.value = year
        setRange(binding.monthNumberPicker, 12, if (displayMonthNames) JalaliCalendar.monthNames else null)
        // Values are clamped here: a wheel that wraps would turn a day past the end into the 1st
        binding.monthNumberPicker.value = month.coerceIn(1, 12)
        // The day wheel is sized for the clamped month: if monthLength gives 30, a day of 31
        // becomes 30.
        setRange(binding.dayNumberPicker, JalaliCalendar.monthLength(year, binding.monthNumberPicker.value), null)
        binding.dayNumberPicker.value = day.coerceIn(1, binding.dayNumberPicker.maxValue)
        updateRanges()
    }

    /**
     * Read straight from the wheels, so the date always lies within their current ranges.
     */
    val displayPersianDate: PersianPickerDate
        get() = PersianPickerDate(
            binding.yearNumberPicker.value,
            binding.monthNumberPicker.value,
            binding.dayNumberPicker.value
        )

    /**
     * The new listener is called at once with the current date, then on every updateRanges.
     */
    fun setOnDateChangedListener(listener: (PersianPickerDate) -> Unit) {
        onDateChangedListener = listener
        listener(displayPersianDate)
    }

    /**
     * Only the description line takes the typeface; the wheels keep their own.
     */
    fun setTypeFace(typeface: Typeface?) {
        binding.descriptionTextView.typeface = typeface
    }

    /**
     * Fits the three wheels to the year range, the maximum date and the chosen month's length,
     * moving a value that falls outside back to the nearest allowed one.
     */
    private fun updateRanges() {
        // Example: maxYear 1412 with maxDate {1403, 5, 20} gives a last year of 1403. A maxDate
        // year below minYear still leaves the wheel one year wide at minYear.
        val lastYear = maxDate?.get(0)?.let { minOf(it, maxYear) } ?: maxYear
        binding.yearNumberPicker.minValue = minYear
        binding.yearNumberPicker.maxValue = maxOf(minYear, lastYear)
        val year = binding.yearNumberPicker.value

        // The limit applies only in the max date's year. Example with maxDate {1403, 5, 20}:
        // 1403/7/25 gives monthCount 5 and month 5, then dayCount 20 and day 20. The result is
        // 1403/5/20.
        val limit = maxDate?.takeIf { it[0] == year }
        val month = binding.monthNumberPicker.value
        val monthCount = limit?.get(1) ?: 12
        setRange(binding.monthNumberPicker, monthCount, if (displayMonthNames) JalaliCalendar.monthNames else null)
        // month was read before setRange, which may already have clamped the wheel; minOf lands on
        // the same nearest allowed value either way.
        binding.monthNumberPicker.value = minOf(month, monthCount)

        val day = binding.dayNumberPicker.value
        val chosenMonth = binding.monthNumberPicker.value
        val dayCount = limit?.takeIf { it[1] == chosenMonth }?.get(2)
            ?: JalaliCalendar.monthLength(year, chosenMonth)
        setRange(binding.dayNumberPicker, dayCount, null)
        binding.dayNumberPicker.value = minOf(day, dayCount)

        val date = displayPersianDate
        binding.descriptionTextView.text =
            "${date.persianDay} ${date.persianMonthName} ${date.persianYear}"
        // Fires for changes made from code as well, including the call from init's
        // setDisplayPersianDate.
        onDateChangedListener?.invoke(date)
    }

    /**
     * Rebuilds a wheel as 1..count, showing the first count names when names is given. It returns
     * early when both the range and whether names are shown are unchanged.
     */
    private fun setRange(picker: NumberPicker, count: Int, names: Array<String>?) {
        if (picker.maxValue == count && picker.minValue == 1 && (names == null) == (picker.displayedValues == null)) return
        // Cleared before the bounds change, so the wheel never holds a names array shorter than
        // its range while the range grows.
        picker.displayedValues = null
        picker.minValue = 1
        picker.maxValue = count
        // Example: with a month limit of 5, the wheel lists only the first five names.
        picker.displayedValues = names?.copyOfRange(0, count)
    }
}
