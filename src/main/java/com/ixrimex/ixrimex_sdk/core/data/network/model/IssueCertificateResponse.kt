/*
 * Holds a Gson-parsed certificate issue result; every field is nullable, so isSuccess may be null
 * when the key is absent, and the validity bounds stay raw strings for callers to parse.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.model

import com.google.gson.annotations.SerializedName

data class IssueCertificateResponse(
    @SerializedName("isSuccess")
    val isSuccess: Boolean?,
    @SerializedName("certificate")
    val certificate: String?,
    @SerializedName("paymentStatus")
    val paymentStatus: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("cn")
    val cn: String?,
    @SerializedName("issuerName")
    val issuerName: String?,
    @SerializedName("validFrom")
    val validFrom: String?,
    @SerializedName("validTo")
    val validTo: String?,
    @SerializedName("registerCertificateInfoTrackingCode")
    val registerCertificateInfoTrackingCode: String?
)
