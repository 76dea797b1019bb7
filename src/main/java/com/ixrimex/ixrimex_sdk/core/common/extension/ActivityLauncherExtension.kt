/*
 * Builds explicit intents for IxrimexSdkActivity that carry a modal type and a transparency flag,
 * then starts them through the receiving ActivityResultLauncher so the caller gets any result. The
 * two functions differ only in the ModalType put under SDK_MODAL_TYPE_KEY.
 */
package com.ixrimex.ixrimex_sdk.core.common.extension

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_IS_ACTIVITY_TRANSPARENT_KEY
import com.ixrimex.ixrimex_sdk.core.configuration.IxrimexSDKManager.SDK_MODAL_TYPE_KEY
import com.ixrimex.ixrimex_sdk.core.domain.enums.ModalType
import com.ixrimex.ixrimex_sdk.features.main.IxrimexSdkActivity

/**
 * Opens IxrimexSdkActivity transparent and without animation as a modal asking the user to install
 * the Dastine app; any result comes back through this launcher.
 */
fun ActivityResultLauncher<Intent>.showInstallDastineDialog(context: Context) {
    val intent = Intent(context, IxrimexSdkActivity::class.java)
    intent.apply {
        putExtra(SDK_MODAL_TYPE_KEY, ModalType.INSTALL_DASTINE_APP)
        putExtra(SDK_IS_ACTIVITY_TRANSPARENT_KEY, true)
        // Suppressing the transition animation keeps the transparent activity from visibly
        // animating in over the caller's screen.
        addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
    }
    launch(intent)
}

/**
 * Same launch as showInstallDastineDialog, but asks IxrimexSdkActivity for the OPEN_DASTINE_APP
 * modal instead.
 */
fun ActivityResultLauncher<Intent>.showOpenDastineDialog(context: Context) {
    val intent = Intent(context, IxrimexSdkActivity::class.java)
    intent.apply {
        putExtra(SDK_MODAL_TYPE_KEY, ModalType.OPEN_DASTINE_APP)
        putExtra(SDK_IS_ACTIVITY_TRANSPARENT_KEY, true)
        addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
    }
    launch(intent)
}
