/*
 * Holds a socket reply parsed by Gson and decides, per command, whether its result counts as
 * success; a null or unlisted command always counts as failure.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.model

import com.ixrimex.ixrimex_sdk.core.common.extension.isValidBase64
import com.ixrimex.ixrimex_sdk.core.data.enums.SocketCommand
import com.google.gson.annotations.SerializedName

data class SocketResponse(
    @SerializedName("Result")
    val result: Any?,

    @SerializedName("command")
    val command: String?,

    @SerializedName("tab")
    val tab: Int?,
    ) {
    fun isResultSuccess(): Boolean {
        return when(command) {
            SocketCommand.SELECT_CERTIFICATE_FROM_UI.command -> result is String && (result == "0" || result == "00")
            // Result is typed Any?, so the String check smart-casts it before isNotEmpty and
            // isValidBase64 run; a JSON number or object fails here.
            SocketCommand.GET_SELECTED_CERTIFICATE.command -> result is String && result.isNotEmpty() && result.isValidBase64()
            SocketCommand.SIGN.command -> result is String && result.isNotEmpty() && result.isValidBase64()
            else -> false
        }
    }
}
