/*
 * Generic envelope holding a result plus a response code and message, which Gson fills from the
 * JSON keys named in the annotations.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.model

import com.google.gson.annotations.SerializedName

data class BaseResponse<out T>(
    @SerializedName("result")
    val result: T?,
    @SerializedName("respnseCode")
    val responseCode: Int?,
    @SerializedName("respnseMessage")
    val responseMessage: String?
) {

    /**
     * Only a code of exactly 0 counts as success; null or any other value does not.
     */
    val isSuccessfulCode: Boolean
        get() = responseCode == 0
}
