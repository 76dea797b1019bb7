/*
 * Holds an enrollment record that Gson builds from JSON; all fields are nullable, so callers must
 * handle keys the server omits.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.model

import com.google.gson.annotations.SerializedName

data class EnrollResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("type") val type: Int?,
    @SerializedName("contact") val phoneNumber: String?,
    @SerializedName("nationalCode") val nationalCode: String?,
    @SerializedName("shahkarVerifiedDateTime") val shahkarVerifiedDateTime: String?,
    @SerializedName("faceRecognitionVerifiedDateTime") val faceRecognitionVerifiedDateTime: String?,
    @SerializedName("signatureVerifiedDateTime") val signatureVerifiedDateTime: String?,
    @SerializedName("hasCertificate") val hasCertificate: Boolean?
)
