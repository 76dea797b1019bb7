package com.ixrimex.ixrimex_sdk.core.util

import android.util.Base64

object StringConverterUtil {

    /**
     * The bytes a Base64 text stands for; empty for null or text that is not Base64.
     */
    fun convertFromBase64(base64: String?): ByteArray {
        if (base64 == null) return ByteArray(0)
        return try {
            Base64.decode(base64, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            ByteArray(0)
        }
    }
}
