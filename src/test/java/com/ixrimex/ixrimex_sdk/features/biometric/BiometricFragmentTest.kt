/*
 * Tests the biometric step on a device whose shadowed BiometricManager reports that it can
 * authenticate. Each test navigates to the biometric destination, waits for the shadow prompt to
 * exist and answers it through ShadowBiometricPrompt. A success leads to the video step, and a
 * single failed attempt leaves the screen where it was. A user-cancel error finishes the activity
 * with RESULT_CANCELED.
 */
package com.ixrimex.ixrimex_sdk.features.biometric

import com.ixrimex.example.HostRun
import android.app.Activity
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.domain.enums.StartDestinationId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/**
 * The prompt is the device's: Robolectric's biometric shadows stand for the sensor and the user's
 * answer. Nothing in the SDK leads to this screen, so the test opens it on the SDK's graph.
 */
@RunWith(RobolectricTestRunner::class)
class BiometricFragmentTest {

    private val host = HostRun().apply {
        // Set before openSdk, so the capability is already in place from the first screen on.
        Shadow.extract<ShadowBiometricManager>(
            RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)
        ).setCanAuthenticate(true)
        openSdk(StartDestinationId.ENROLL)
    }

    @After
    fun close() = host.close()

    private fun openPrompt() {
        host.navController.navigate(R.id.biometricFragment)
        host.idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
    }

    @Test
    fun aSuccessfulPromptMovesOnToTheVideoStep() {
        openPrompt()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        host.idleUntil { host.destination == R.id.videoFragment }
    }

    @Test
    fun aFailedPromptDoesNotMoveOn() {
        openPrompt()
        // A failed attempt leaves the same session open, so the error below is still delivered to
        // this prompt.
        ShadowBiometricPrompt.failCurrentSessionOnce()
        host.idle()
        assertEquals(R.id.biometricFragment, host.destination)
        assertFalse(host.sdk.isFinishing)

        // Cancelling does not navigate: the destination stays the same while the activity
        // finishes.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "")
        host.idle()
        assertEquals(R.id.biometricFragment, host.destination)
        assertTrue(host.sdk.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(host.sdk).resultCode)
    }
}
