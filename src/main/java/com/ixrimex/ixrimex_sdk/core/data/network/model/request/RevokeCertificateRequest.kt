/*
 * Gson request body for revoking a certificate: contact number, national code and an integer
 * reason code.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.model.request

import com.google.gson.annotations.SerializedName

internal data class RevokeCertificateRequest(
    @SerializedName("contact")
    val phoneNumber: String,

    @SerializedName("nationalCode")
    val nationalCode: String,

    @SerializedName("reason")
    val reason: Int,
)
