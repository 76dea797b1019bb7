/*
 * Gson request body carrying a contact number, national code, a CheckShahkar flag and device
 * information sent under the MetaData key.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.model.request

import com.google.gson.annotations.SerializedName

internal data class IdentificationIdRequest(
    @SerializedName("contact")
    val phoneNumber: String,

    @SerializedName("nationalCode")
    val nationalCode: String,

    @SerializedName("CheckShahkar")
    val checkShahkar: Boolean,

    @SerializedName("MetaData")
    val deviceInformation: String,
)
