/*
 * Opens the exit sheet over the enroll flow and checks that its dialog shows the exit title
 * string. It then checks that clicking the primary button inside the twin button runs the callback
 * given to show.
 */
package com.ixrimex.ixrimex_sdk.features.exit

import com.ixrimex.example.HostRun
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.enums.StartDestinationId
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExitBottomSheetTest {

    @Test
    fun theSheetShowsAndItsPrimaryButtonRunsTheCallback() = HostRun().use { run ->
        var exited = false
        val sdk = run.openSdk(StartDestinationId.ENROLL)
        ExitBottomSheet(sdk).show { exited = true }
        run.idle()
        assertTrue(run.shows(sdk.getString(R.string.ixrimex_sdk_exit_title), run.dialog))

        run.click(run.dialog.requireViewById(R.id.twin_button), R.id.primary_button)

        assertTrue(exited)
    }
}
