/*
 * Checks that four bottom-sheet helpers, each built once against the opened SDK activity, can open
 * a second dialog after the first one is dismissed. For each helper the test runs its show lambda
 * and idles. It then dismisses the latest dialog, idles again and runs the same lambda once more.
 * The newest dialog must then be showing.
 */
package com.ixrimex.ixrimex_sdk.features

import com.ixrimex.example.HostRun
import com.ixrimex.ixrimex_sdk.core.domain.enums.StartDestinationId
import com.ixrimex.ixrimex_sdk.core.domain.model.Province
import com.ixrimex.ixrimex_sdk.features.camera.sheet.CameraPermissionHelperBottomSheet
import com.ixrimex.ixrimex_sdk.features.exit.ExitBottomSheet
import com.ixrimex.ixrimex_sdk.features.national_card.sheet.NationalCardTypeBottomSheet
import com.ixrimex.ixrimex_sdk.features.user_information.sheet.CitySheet
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SheetsShownAgainTest {

    /** Each sheet helper keeps one view for its life; showing it again opens a new dialog with it. */
    @Test
    fun aSheetHelperShowsAgainAfterItsFirstDialogClosed() = HostRun().use { run ->
        val sdk = run.openSdk(StartDestinationId.ENROLL)
        val exit = ExitBottomSheet(sdk)
        val cardType = NationalCardTypeBottomSheet(sdk)
        val permission = CameraPermissionHelperBottomSheet(sdk)
        val city = CitySheet(sdk)
        val shows = listOf({ exit.show {} }, { cardType.show {} }, { permission.show({}, {}) },
            { city.show(Province(1, "تهران"), -1) {} })

        shows.forEach { show ->
            show()
            run.idle()
            // Dismissing the latest dialog closes the sheet that was just shown, so the second
            // call reaches a helper whose first dialog has already closed.
            ShadowDialog.getLatestDialog().dismiss()
            run.idle()
            show()
            run.idle()
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
        }
    }
}
