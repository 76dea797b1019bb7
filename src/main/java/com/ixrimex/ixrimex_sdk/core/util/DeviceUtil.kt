/*
 * Collects the OS release, model, manufacturer, device name and Android ID into a JSON object,
 * then returns its string form passed through encodeBase64.
 */
package com.ixrimex.ixrimex_sdk.core.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.ixrimex.ixrimex_sdk.core.common.extension.encodeBase64
import org.json.JSONObject

class DeviceUtil(private val context: Context) {

    /**
     * Reading ANDROID_ID trips the HardwareIds lint check, so the warning is suppressed for this
     * method.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceInformationEncoded(): String {

        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        val body = JSONObject().apply {
            put("system_name", "Android")
            put("system_version", Build.VERSION.RELEASE)
            put("model", Build.MODEL)
            put("manufacturer", Build.MANUFACTURER)
            put("device", Build.DEVICE)
            // If getString returned null, JSONObject.put removes the key instead of storing null.
            put("android_id",androidId)
        }

        return body.toString().encodeBase64()
    }

}
