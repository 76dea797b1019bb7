/*
 * Carries a Gson-parsed success flag and message; a missing flag comes back null, not false.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.model

import com.google.gson.annotations.SerializedName

data class FillDocumentResponse(
    @SerializedName("succeeded")
    val succeeded: Boolean?,
    @SerializedName("message")
    val message: String?
)
