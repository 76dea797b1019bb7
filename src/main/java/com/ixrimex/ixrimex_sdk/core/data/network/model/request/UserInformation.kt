package com.ixrimex.ixrimex_sdk.core.data.network.model.request

import com.google.gson.annotations.SerializedName

/**
 * The person the certificate is issued to; base64Csr is added once the CSR is built.
 */
data class UserInformation(
    @SerializedName("identification_number")
    val identification_number: String,
    @SerializedName("national_code")
    val national_code: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("family")
    val family: String,
    @SerializedName("en_name")
    val en_name: String,
    @SerializedName("en_family")
    val en_family: String,
    @SerializedName("is_man")
    val is_man: Boolean,
    @SerializedName("postal_code")
    val postal_code: String,
    @SerializedName("mobile_number")
    val mobile_number: String,
    @SerializedName("is_foreign")
    val is_foreign: Boolean,
    @SerializedName("birth_certificate_id")
    val birth_certificate_id: String,
    @SerializedName("birth_date")
    val birth_date: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("state")
    val state: String,
    @SerializedName("base64Csr")
    val base64Csr: String? = null,
)
