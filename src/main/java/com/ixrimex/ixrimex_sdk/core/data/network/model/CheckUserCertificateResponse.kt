/*
 * Gson model for whether the user has a certificate; the flag stays null when the JSON omits it.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.model

import com.google.gson.annotations.SerializedName

data class CheckUserCertificateResponse(
    @SerializedName("hasCertificate")
    val hasCertificate: Boolean?
)
