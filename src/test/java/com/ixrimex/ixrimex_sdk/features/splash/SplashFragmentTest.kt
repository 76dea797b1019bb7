/*
 * Opens the SDK with the sign-text start destination and checks the back stack that results: the
 * video step is on it and the splash screen is not.
 */
package com.ixrimex.ixrimex_sdk.features.splash

import com.ixrimex.example.HostRun
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.enums.StartDestinationId
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashFragmentTest {

    private val host = HostRun().apply { openSdk(StartDestinationId.SIGN_TEXT) }

    @After
    fun close() = host.close()

    @Test
    fun signTextGoesFromSplashToTheVideoStepAndLeavesNoSplashBehind() {
        assertNotNull(host.navController.getBackStackEntry(R.id.videoFragment))
        // getBackStackEntry throws when the destination is absent, and runCatching turns that into
        // null.
        assertNull(runCatching { host.navController.getBackStackEntry(R.id.splashFragment) }.getOrNull())
    }
}
