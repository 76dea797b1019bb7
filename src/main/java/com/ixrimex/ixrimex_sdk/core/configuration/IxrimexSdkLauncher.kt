/*
 * Wraps an ActivityResultLauncher that starts an activity and receives its ActivityResult. Builder
 * registers a StartActivityForResult contract on the given registry under one fixed key and
 * forwards each result to onActivityResult. unregister releases that registration.
 */
package com.ixrimex.ixrimex_sdk.core.configuration

import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts

class IxrimexSdkLauncher private constructor(
    val activityLauncher: ActivityResultLauncher<Intent>,
) {

    fun unregister() {
        activityLauncher.unregister()
    }

    class Builder(
        private val registry: ActivityResultRegistry,
        private val onActivityResult: (ActivityResult) -> Unit,
    ) {

        fun build(): IxrimexSdkLauncher {
            // This register overload takes no LifecycleOwner, so the registration is not released
            // on its own and the caller has to call unregister.
            val launcher = registry.register(
                IXRIMEX_SDK_ACTIVITY_LAUNCHER_KEY,
                ActivityResultContracts.StartActivityForResult(),
            ) {
                onActivityResult(it)
            }
            return IxrimexSdkLauncher(
                launcher,
            )
        }

    }

    companion object {
        private const val IXRIMEX_SDK_ACTIVITY_LAUNCHER_KEY = "IXRIMEX_SDK_ACTIVITY_LAUNCHER_KEY"

    }
}
