package com.ixrimex.ixrimex_sdk.core.data.network.model.request

import com.google.gson.annotations.SerializedName

/**
 * signatureAlgorithm is 2 for the digest step and 3 for the sign step; only the sign step carries
 * signedDigest.
 */
internal data class DigestOrSignPDFRequest(
    @SerializedName("signatureAlgorithm")
    val signatureAlgorithm: Int,

    @SerializedName("signerCertificate")
    val signerCertificate: String,

    @SerializedName("certificationLevel")
    val certificationLevel: Int,

    @SerializedName("reason")
    val reason: String,

    @SerializedName("location")
    val location: String,

    @SerializedName("signedDigest")
    val signedDigest: String? = null,
)
