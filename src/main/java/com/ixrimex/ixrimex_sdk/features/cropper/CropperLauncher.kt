/*
 * Registers a start-for-result callback with an ActivityResultRegistry and launches the given
 * intent through it right away, returning a handle whose only job is to unregister that
 * registration later.
 */
package com.ixrimex.ixrimex_sdk.features.cropper

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts

class CropperLauncher private constructor(private val activityLauncher: ActivityResultLauncher<Intent>) {

    class Builder(
        private val intent: Intent,
        private val registry: ActivityResultRegistry,
        private val onActivityResult: (result: ActivityResult) -> Unit
    ) {
        /**
         * Registering and launching happen together, so the intent starts as soon as a launcher is
         * built, and its result goes to onActivityResult.
         */
        fun build(): CropperLauncher = CropperLauncher(
            registry.register(
                CROPPER_LAUNCHER_KEY,
                ActivityResultContracts.StartActivityForResult(),
                onActivityResult::invoke
            ).also { activityResultLauncher ->
                activityResultLauncher.launch(intent)
            }
        )
    }

    fun unregister() = activityLauncher.unregister()

    companion object {

        // Every launcher registers under this one key.
        private const val CROPPER_LAUNCHER_KEY = "CROPPER_LAUNCHER_KEY"
    }
}
