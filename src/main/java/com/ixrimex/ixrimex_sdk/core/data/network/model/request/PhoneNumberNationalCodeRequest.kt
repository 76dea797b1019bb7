/*
 * Gson request body sending a phone number under the contact key plus a national code.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.model.request

import com.google.gson.annotations.SerializedName

internal data class PhoneNumberNationalCodeRequest(
    @SerializedName("contact")
    val phoneNumber: String,

    @SerializedName("nationalCode")
    val nationalCode: String,
)
