package com.ixrimex.ixrimex_sdk.core.util

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.ixrimex.ixrimex_sdk.R

object BiometricUtil {

    /**
     * Check if the biometric authentication is already set.
     * @param context The context where having access to the device info.
     * @return it returns an error/status code for biometrics authentication state. See [BiometricManager.BIOMETRIC_SUCCESS], etc. if you need it.
     */
    private fun hasBiometricCapability(context: Context): Int {
        val biometricManager = BiometricManager.from(context)
        // The result is a status code; anything other than BIOMETRIC_SUCCESS, such as no hardware
        // or nothing enrolled, makes isBiometricReady return false.
        return biometricManager.canAuthenticate()
    }

    /**
     * Check if the biometric authentications is already set,
     * @param context The context where having access to the device info.
     * @return it returns true if biometric enabled or false if it was not.
     */
    fun isBiometricReady(context: Context): Boolean {
        return hasBiometricCapability(context) == BiometricManager.BIOMETRIC_SUCCESS
    }

    /**
     * Initialize the biometric prompt data with the required informations. See [BiometricPrompt.PromptInfo].
     * @param activity The fragment activity for showing the biometric prompt.
     * @return it returns a [BiometricPrompt.PromptInfo].
     */
    private fun setBiometricPromptInfo(activity: FragmentActivity): BiometricPrompt.PromptInfo {
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.resources.getString(R.string.ixrimex_sdk_biometric_title))
            .setSubtitle(activity.resources.getString(R.string.ixrimex_sdk_biometric_subtitle))
            .setDeviceCredentialAllowed(true)
            .build()
    }

    /**
     * Initialize a biometric prompting process.
     * @param activity          The fragment activity for showing the biometric prompt.
     * @param onError           The lambda to perform when error occur on biometric
     * @param onSucceeded       The lambda to perform when biometric authentication success
     * @return it returns a [BiometricPrompt] to run authentication process.
     */
    private fun initBiometricPrompt(
        activity: FragmentActivity,
        onError: (Int,CharSequence) -> Unit,
        onSucceeded:(BiometricPrompt.AuthenticationResult) -> Unit
    ): BiometricPrompt {
        // Callbacks run on the main thread, so the caller's lambdas may touch views directly.
        val executor = ContextCompat.getMainExecutor(activity)
        // onAuthenticationFailed is not overridden, so a single unrecognised attempt keeps the
        // prompt open. Only a terminal error, including user cancel, or success reaches the
        // caller.
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                onError(errorCode, errString)
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                onSucceeded(result)
            }
        }

        return BiometricPrompt(activity, executor, callback)
    }

    /**
     * Use this function to launch a biometric authentication.
     * @param activity          The fragment activity for showing the biometric prompt.
     * @param onError           The lambda to perform when error occur on biometric
     * @param onSucceeded       The lambda to perform when biometric authentication success
     */
    fun authenticate(
        activity: FragmentActivity,
        onError: (Int) -> Unit,
        onSucceeded: () -> Unit) {

        val promptInfo = setBiometricPromptInfo(activity)

        // A new prompt is built on every call. The error text and the authentication result are
        // dropped, so callers get only the error code or a bare success.
        initBiometricPrompt(
            activity,
            { errorCode, _ -> onError(errorCode) },
            { onSucceeded() }
        ).authenticate(promptInfo)

    }
}
