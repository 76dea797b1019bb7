/*
 * Drives a QuestionFragment for one required date question inside a bare FragmentActivity under
 * Robolectric, pressing the real date pickers' confirm buttons and checking three things: the
 * field text, the answer callback and the enabled callback. open builds the activity, applies the
 * SDK theme before setup, and attaches the fragment with commitNow, so the fragment's view exists
 * when open returns. Every answer and enabled state the fragment reports is appended to answers
 * and enabled, so each assertion reads the latest one with last().
 */
package com.ixrimex.ixrimex_sdk.features.pdf_viewer

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.google.android.material.datepicker.MaterialDatePicker
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.util.JalaliCalendar
import com.ixrimex.ixrimex_sdk.core.data.network.model.WorkflowData
import com.ixrimex.ixrimex_sdk.core.domain.enums.QuestionType
import com.ixrimex.ixrimex_sdk.features.pdf_viewer.sheet.QuestionFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class QuestionFragmentTest {
    private val answers = mutableListOf<String?>()
    private val enabled = mutableListOf<Boolean>()
    /**
     * Captured when the test instance is built, before the test changes the default zone, so
     * restoreZone can put it back and a zone set by one test does not carry into the next.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** One required date question on its page, as the questions dialog's pager shows it. */
    private fun open(rule: QuestionType): QuestionFragment {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is applied before setup() runs the activity's creation, so it is in place when
        // views are inflated.
        val activity = controller.get().apply { setTheme(R.style.Ixrimex_SDK_Theme) }
        controller.setup()
        val question = WorkflowData("f-birthdate", rule, null, null, null, 1, null, null, true, "تاریخ تولد", "birthdate", false)
        return QuestionFragment.newInstance(question, { answers += it.value }, { enabled += it }).also {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        }
    }

    private val QuestionFragment.input get() = requireView().requireViewById<EditText>(R.id.input)

    @Test
    fun anEnglishDateFromThePickerFillsTheFieldAsTheUtcDayChosen() {
        // New York is behind UTC, so for part of each day its local date differs from the UTC
        // date; the assertions below expect the UTC date, not the local one.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        val page = open(QuestionType.ENGLISH_DATE)
        // A required question with no answer yet reports itself disabled.
        assertEquals(false, enabled.last())

        page.input.performClick()
        ShadowLooper.idleMainLooper()
        // The picker is looked up among the fragment's child fragments; single() fails if none or
        // more than one is shown.
        val picker = page.childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
        picker.requireDialog().requireViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        ShadowLooper.idleMainLooper()

        // the picker's selection is today at UTC midnight
        val today = LocalDate.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))
        assertEquals(today, page.input.text.toString())
        assertEquals(today, answers.last())
        assertEquals(true, enabled.last())
    }

    @Test
    fun aPersianDateShowsPersianTextAndAnswersTheGregorianDate() {
        val page = open(QuestionType.PERSIAN_DATE)

        page.input.performClick()
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.primary_button).performClick()
        ShadowLooper.idleMainLooper()

        // JalaliCalendar.today() is destructured into year, month and day and zero-padded into the
        // same slash format the field shows.
        val persianToday = JalaliCalendar.today().let { (y, m, d) -> "%04d/%02d/%02d".format(y, m, d) }
        assertEquals(persianToday, page.input.text.toString())
        // The answer is the Gregorian date in the default zone, formatted yyyy/MM/dd, while the
        // field shows the Persian date.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")), answers.last())
        assertEquals(true, enabled.last())
    }
}
