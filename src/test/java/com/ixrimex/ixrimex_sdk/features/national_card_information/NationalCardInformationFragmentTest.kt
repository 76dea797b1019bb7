/*
 * Tests the national card information screen, reached from phone input in the
 * initialize-and-enroll job. The helper opens the SDK and presses on through phone input, and the
 * submit check reads the enabled state from a view nested inside the button wrapper. The tests
 * cover three things. First, the serial and birth date are saved as the flow moves to the face
 * video. Second, the serial length rule decides whether the button is enabled. Third, the question
 * icon opens the helper dialog and its close icon returns.
 */
package com.ixrimex.ixrimex_sdk.features.national_card_information

import com.ixrimex.example.HostRun
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.PersianDatePicker
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.features.main.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NationalCardInformationFragmentTest {

    private fun HostRun.openNationalCardInformation(): View {
        openSdk()
        clickInside(screen.findViewById(R.id.button)!!, R.id.button)
        assertEquals(R.id.nationalCardInformationFragment, destination)
        return screen
    }

    /**
     * The outer R.id.button is a ViewGroup whose first child contains another view with the same
     * id, and that inner view carries the enabled state.
     */
    private fun View.submitEnabled() =
        (findViewById<View>(R.id.button) as android.view.ViewGroup).getChildAt(0).findViewById<View>(R.id.button)!!.isEnabled

    @Test
    fun serialAndPickedBirthDateAreSavedAndTheFaceVideoFollows() = HostRun("job" to "initialize,enroll").use { run ->
        val screen = run.openNationalCardInformation()
        screen.findViewById<EditText>(R.id.tracking_code_input)!!.setText("AB12345678")
        run.idle()

        screen.findViewById<View>(R.id.birthdate_input)!!.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        // The picked Persian date is checked in the field as shown and, after submit, in Gregorian
        // form on the activity's MainViewModel.
        sheet.findViewById<PersianDatePicker>(R.id.datePicker)!!.setDisplayPersianDate(1370, 1, 15)
        sheet.findViewById<TextView>(R.id.primary_button)!!.performClick()
        run.idle()
        assertEquals("1370/01/15", screen.findViewById<EditText>(R.id.birthdate_input)!!.text.toString())
        assertTrue(screen.submitEnabled())

        run.clickInside(screen.findViewById(R.id.button)!!, R.id.button)

        assertEquals("AB12345678", LocalDataModule.userPreferences.getSerialNumber())
        assertEquals("1991/04/04", ViewModelProvider(run.sdk)[MainViewModel::class.java].birthdate?.dateInGregorian)
        assertEquals(R.id.videoFragment, run.destination)
    }

    @Test
    fun anEmptyOrShortSerialKeepsTheButtonDisabled() = HostRun("job" to "initialize,enroll").use { run ->
        val screen = run.openNationalCardInformation()
        val serial = screen.findViewById<EditText>(R.id.tracking_code_input)!!
        screen.findViewById<View>(R.id.birthdate_input)!!.performClick()
        // Confirming the picker without setting a date still fills the birth date, so from here on
        // only the serial can keep the button disabled.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.primary_button)!!.performClick()
        run.idle()
        assertFalse(screen.submitEnabled())

        // Five characters leaves the button disabled and shows the serial error. Ten characters
        // enables the button, and clearing the field disables it again.
        serial.setText("12345")
        run.idle()
        assertFalse(screen.submitEnabled())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tracking_code_error)!!.visibility)

        serial.setText("1234567890")
        run.idle()
        assertTrue(screen.submitEnabled())

        serial.setText("")
        run.idle()
        assertFalse(screen.submitEnabled())
    }

    @Test
    fun theQuestionIconOpensTheHelperAndItsCloseReturns() = HostRun("job" to "initialize,enroll").use { run ->
        val screen = run.openNationalCardInformation()
        screen.findViewById<View>(R.id.question_icon)!!.performClick()
        run.idle()
        // The helper is a destination in the navigation graph, so opening it changes the current
        // destination.
        assertEquals(R.id.nationalCardHelperDialog, run.destination)

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.close_icon)!!.performClick()
        run.idle()
        assertEquals(R.id.nationalCardInformationFragment, run.destination)
    }
}
