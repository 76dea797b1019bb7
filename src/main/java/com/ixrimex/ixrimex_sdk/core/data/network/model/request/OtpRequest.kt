package com.ixrimex.ixrimex_sdk.core.data.network.model.request

import com.google.gson.annotations.SerializedName

/**
 * here is send otp request model
 */
internal data class OtpRequest(
    @SerializedName("contact")
    val contact: String? = null,
    @SerializedName("nationalCode")
    val nationalCode: String? = null,
    @SerializedName("shahkaar")
    val shahkaar: Boolean? = null,

    @SerializedName("otpToken")
    val otp: String? = null,
)
